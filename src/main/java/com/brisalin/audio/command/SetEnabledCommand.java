/*
 * Async task that applies an enabled flag, parsed from text, through AudioSystem.setEnabled.
 */
package com.brisalin.audio.command;

import com.brisalin.audio.AudioSystem;

public final class SetEnabledCommand extends AudioCommand {
    private boolean enabled;

    public SetEnabledCommand(final AudioSystem audio, final String parameter) {
        super(audio);
        // Only "true", ignoring case, enables; any other text, including null, disables.
        enabled = Boolean.valueOf(parameter);
    }

    @Override
    public final void run() {
        audioSystem.setEnabled(enabled);
    }

}
