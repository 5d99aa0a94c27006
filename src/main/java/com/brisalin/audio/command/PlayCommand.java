/*
 * Async task that plays a sound named in a parameter of the form "name|flag".
 */
package com.brisalin.audio.command;

import com.brisalin.audio.AudioSystem;

public final class PlayCommand extends AudioCommand {

    private String soundName;
    private boolean looping;

    public PlayCommand(final AudioSystem audio, final String parameter) {
        super(audio);
        final String[] parts = parameter.split("\\|");
        soundName = parts[0];
        // For example, "theme.mp3|true" gives looping true; any flag other than "true", in any
        // case, gives false.
        looping = Boolean.valueOf(parts[1]);
    }

    @Override
    public final void run() {
        audioSystem.playSound(soundName, looping);
    }

}
