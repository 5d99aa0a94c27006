/*
 * Async task that pauses the current player through AudioSystem.pausePlayer when run.
 */
package com.brisalin.audio.command;

import com.brisalin.audio.AudioSystem;

public final class PauseCommand extends AudioCommand {
    public PauseCommand(final AudioSystem audio) {
        super(audio);
    }

    @Override
    public final void run() {
        audioSystem.pausePlayer();
    }

}
