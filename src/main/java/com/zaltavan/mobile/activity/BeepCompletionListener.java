/*
 * Rewinds the media player to the start each time playback completes, so that a later start()
 * plays the sound from the beginning rather than from its end.
 */
package com.zaltavan.mobile.activity;

import android.media.MediaPlayer;

class BeepCompletionListener implements MediaPlayer.OnCompletionListener {
    final CaptureActivity activity;

    BeepCompletionListener(CaptureActivity captureActivity) {
        this.activity = captureActivity;
    }

    @Override // android.media.MediaPlayer.OnCompletionListener
    public void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.seekTo(0);
    }
}
