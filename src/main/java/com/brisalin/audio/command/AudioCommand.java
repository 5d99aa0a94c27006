/*
 * Base for async tasks whose run calls into the AudioSystem given at construction.
 */
package com.brisalin.audio.command;

import com.brisalin.async.AsyncTask;
import com.brisalin.audio.AudioSystem;

public abstract class AudioCommand extends AsyncTask {
    protected final AudioSystem audioSystem;

    AudioCommand(final AudioSystem audio) {
        audioSystem = audio;
    }
}
