/*
 * Async task that stops the current player through AudioSystem.stopPlayer when run.
 */
package com.brisalin.audio.command;

import com.brisalin.audio.AudioSystem;

public final class StopCommand extends AudioCommand {
    public StopCommand(final AudioSystem audio) {
        super(audio);
    }

    @Override
    public final void run() {
        audioSystem.stopPlayer();
    }
}
