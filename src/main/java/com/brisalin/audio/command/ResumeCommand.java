/*
 * Async task that restarts the current player through startPlayer, which still checks both enabled
 * and active.
 */
package com.brisalin.audio.command;

import com.brisalin.audio.AudioSystem;

public final class ResumeCommand extends AudioCommand {
    public ResumeCommand(final AudioSystem audio) {
        super(audio);
    }

    @Override
    public final void run() {
        audioSystem.startPlayer();
    }

}
