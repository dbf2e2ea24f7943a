/*
 * Sets the music stream back to a saved volume when run; playBeepAndVibrate posts one 1500 ms
 * after a beep to undo the quarter-volume setting.
 */
package qrcode.reader.qrscanner.barcodescanner.activity;

import android.media.AudioManager;

public final class RestoreVolumeRunnable implements Runnable {
    public final AudioManager audioManager;
    public final int volume;

    public RestoreVolumeRunnable(AudioManager audioManager, int volume) {
        this.audioManager = audioManager;
        this.volume = volume;
    }

    @Override
    public void run() {
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    }
}
