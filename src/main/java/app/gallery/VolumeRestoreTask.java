/*
 * A Runnable that sets the music stream back to the volume captured before the scan beep;
 * playSoundAndVibrate posts it 1500 ms after lowering the volume.
 */
package app.gallery;

import android.media.AudioManager;

public final class VolumeRestoreTask implements Runnable {
    public final AudioManager audioManager;
    public final int streamVolume;

    public VolumeRestoreTask(AudioManager audioManager, int volume) {
        this.audioManager = audioManager;
        this.streamVolume = volume;
    }

    @Override
    public final void run() {
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, streamVolume, 0);
    }
}
