package com.brisalin.audio.command;

import com.brisalin.audio.AudioSystem;

public final class PlayCommand extends AudioCommand {

    private String soundName;
    private boolean looping;

    public PlayCommand(final AudioSystem audio, final String parameter) {
        super(audio);
        // The parameter is "name|loop", e.g. "theme.mp3|true". Without a "|", index 1 throws.
        final String[] delimiter = parameter.split("\\|");
        soundName = delimiter[0];
        looping = Boolean.valueOf(delimiter[1]);
    }

    @Override
    public final void run() {
        audioSystem.playSound(soundName, looping);
    }

}
