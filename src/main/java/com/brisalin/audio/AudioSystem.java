/*
 * Plays one Android MediaPlayer at a time, chosen by raw resource name, and lets it sound only
 * while both the enabled and active flags are true. playSound keeps the current player when the
 * resolved resource id matches, and otherwise releases it and creates a new one. setEnabled,
 * activate and deactivate then start or pause that same player. init sets up native audio, and
 * release tears it down along with the player.
 */
package com.brisalin.audio;

import android.content.Context;
import android.media.MediaPlayer;

public class AudioSystem {

    private final Context context;
    private MediaPlayer player = null;

    /**
     * Raw resource id of the loaded player; -1 means none is loaded, which makes the next
     * playSound create one.
     */
    private int resourceId = -1;

    /**
     * isPlayable requires both of these to be true, so either one alone can silence playback.
     */
    private boolean enabled = true;
    private boolean active = false;

    public AudioSystem(final Context context) {
        this.context = context;
    }

    private void loadPlayer(final int id) {
        resourceId = id;
        player = MediaPlayer.create(this.context, resourceId);
    }

    private void releasePlayer() {
        if (this.player != null) {
            this.player.release();
            this.player = null;
            resourceId = -1;
        }
    }

    private boolean isPlayable() {
        return enabled && active;
    }

    public final void init() {
        initNativeAudio();
    }

    public final void playSound(final String audioResource, final boolean restart) {
        // Removes the extension so a file name such as "theme.mp3" maps to the raw resource name
        // "theme"; every ".mp3" in the string is removed.
        final String resName = audioResource.replace(".mp3", "");
        final int id = this.context.getResources().getIdentifier(resName, "raw", this.context.getPackageName());
        // A different id swaps players; the same id keeps the existing player and its playback
        // position.
        if (resourceId == -1 || resourceId != id) {
            releasePlayer();
            loadPlayer(id);
        }
        // The restart flag only sets looping; it does not seek back to the start.
        this.player.setLooping(restart);
        // When not playable, the player is loaded but left idle until activate or setEnabled(true)
        // starts it.
        if (isPlayable()) {
            this.player.start();
        }
    }

    public final void setEnabled(final boolean audioEnabled) {
        enabled = audioEnabled;
        // With no player loaded only the flag changes, and a later playSound honours it through
        // isPlayable.
        if (this.player != null) {
            if (isPlayable()) {
                startPlayer();
            } else {
                pausePlayer();
            }
        }
    }

    public final void release() {
        releaseNativeAudio();
        releasePlayer();
    }

    public final void activate() {
        active = true;
        // startPlayer checks isPlayable itself, so this plays only if enabled is also true.
        startPlayer();
    }

    public final void deactivate() {
        active = false;
        pausePlayer();
    }

    public final void pausePlayer() {
        if (player != null) {
            player.pause();
        }
    }

    public final void startPlayer() {
        if (player != null) {
            if (isPlayable()) {
                // If start() did not take effect, recreate the player and start it again
                player.start();
                if (!player.isPlaying()) {
                    player.release();
                    player = null;
                    // resourceId still holds the previous id here, so the same sound is reloaded
                    // into a fresh player.
                    loadPlayer(resourceId);
                    player.start();
                }

            }
        }
    }

    public final void stopPlayer() {
        if (player != null) {
            player.stop();
        }
    }

    public native void initNativeAudio();

    public native void releaseNativeAudio();
}
