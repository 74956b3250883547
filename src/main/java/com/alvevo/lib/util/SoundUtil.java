package com.alvevo.lib.util;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Short sound effects.
 */
public class SoundUtil {

    /**
     * Plays the raw sound once and releases the player when it ends. It uses the application
     * context, so it also plays when called right after finish(). A sound that can't be played is
     * skipped.
     */
    public static void playSoundEffect(Context context, int rawResId) {
        if (context == null) return;
        try {
            MediaPlayer player = MediaPlayer.create(context.getApplicationContext(), rawResId);
            if (player == null) return;
            player.setOnCompletionListener(MediaPlayer::release);
            player.start();
        } catch (RuntimeException e) {
            // A sound effect never stops the screen.
        }
    }
}
