/*
 * Handles a MediaPlayer error for MulVideoView by logging it and asking the view to run checkRead.
 */
package com.pelvania.caijing.common;

import android.media.MediaPlayer;

import com.pelvania.caijing.util.Logger;

class PlayErrorListener implements MediaPlayer.OnErrorListener {
    final MulVideoView view;

    PlayErrorListener(MulVideoView view) {
        this.view = view;
    }

    /**
     * Returning true marks the error as handled, so MediaPlayer does not also call the completion
     * listener.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Logs a fixed marker; the codes what and extra are neither logged nor checked, so every
        // error takes the same path.
        Logger.error("---setOnErrorListener-");
        // Exceptions from checkRead are logged so the player callback never throws.
        try {
            view.checkRead();
        } catch (Exception e) {
            Logger.error(e);
        }
        return true;
    }
}
