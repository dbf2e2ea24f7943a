/*
 * Hosts a gallery image scan. An ACTION_SEND intent carrying a generic image, JPEG or PNG type
 * opens GalleryScanFragment with the shared Uri, and any other start opens LoadImageFragment. The
 * activity holds shared state in public fields: a progress dialog, a handler for delayed
 * loading-dialog posts, and a SoundPool with the beep loaded. The SoundPool is rebuilt on each
 * resume and released on destroy, and playBeepAndVibrate uses it for scan feedback. Back presses
 * go only to the topmost fragment.
 */
package qrcode.reader.qrscanner.barcodescanner.activity;

import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ads.AdManager;
import app.billing.ResultHelper;
import app.gallery.GalleryScanFragment;
import app.gallery.LoadImageFragment;

import app.prefs.PreferenceStore;

import app.listeners.BackPressListener;

import android.app.ProgressDialog;

import qrcode.reader.qrscanner.barcodescanner.R;

public class GalleryImageActivity extends AppCompatActivity {

    public GalleryImageActivity activity;
    public ProgressDialog progressDialog;
    // Holds the pending loading-dialog post of a gallery scan, which the scan's end removes.
    public final Handler loadingHandler = new Handler(Looper.getMainLooper());
    public int beepSoundId;
    public SoundPool soundPool;
    /**
     * fromShare is set only when the share branch is taken. imageUri is filled in that same branch
     * and can be null when the intent carries no stream extra.
     */
    public boolean fromShare = false, isLoaded = false;
    public Uri imageUri;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTheme(ResultHelper.getThemeStyle(this));
        super.onCreate(savedInstanceState);
        activity = this;
        ResultHelper.getInstance().setFullscreenLayout(this);
        setContentView(R.layout.activity_galleryimage);
        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();

         Fragment fragment;
        String tag;
        // The type match ignores case but covers only these four strings, so other image types
        // such as image/webp open LoadImageFragment.
        if (Intent.ACTION_SEND.equalsIgnoreCase(action) && type != null && (type.equalsIgnoreCase("image/*") || type.equalsIgnoreCase("image/jpeg") || type.equalsIgnoreCase("image/jpg") || type.equalsIgnoreCase("image/png"))) {
            fromShare = true;
            imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            AdManager.getInstance(this);
             fragment = new GalleryScanFragment();
            tag = "ScanImageFragment";
        } else {
             fragment = new LoadImageFragment();
            tag = "LoadImageFragment";
        }
        replaceFragment(fragment,tag);
    }

    public void replaceFragment( Fragment fragment, String fragmentTag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Using add rather than replace, together with the back stack entry, stacks each fragment
        // in the container; findFragmentById in onBackPressed then returns the most recently added
        // one.
        fragmentTransaction.add(R.id.layout, fragment, fragmentTag);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A dialog still showing when its window is destroyed would leak that window, so it is
        // dismissed and dropped here.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (soundPool != null) {
            soundPool.release();
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        ResultHelper.applyNightNavBar(this);
    }
    @Override
    public void onResume() {
        super.onResume();
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build();
        // The pool the last resume built is released first; onDestroy releases the last one.
        if (soundPool != null) {
            soundPool.release();
        }
        soundPool = new SoundPool.Builder()
                .setMaxStreams(2)
                .setAudioAttributes(audioAttributes)
                .build();
        // Loading runs in the background; the returned id is what play uses later.
        beepSoundId = soundPool.load(activity, R.raw.beep, 1);
    }

    public final void playBeepAndVibrate() {
        // Preferences are read on the calling thread. When never set, sound defaults to off and
        // vibration to on.
        final boolean sound = PreferenceStore.getInstance(activity).getBoolean("sound", false);
        final boolean vibrate = PreferenceStore.getInstance(activity).getBoolean("vibrate", true);

        // The feedback work is posted to the UI thread, so callers on other threads can use this
        // method.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (sound && soundPool != null) {
                    AudioManager  audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    final int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    // Integer division sets the beep to about a quarter of full music volume
                    // whatever the user had chosen; a maximum of 15, for example, gives 15 / 4 =
                    // 3.
                    int targetVolume = maxVolume / 4;
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, targetVolume, 0);
                    soundPool.play(beepSoundId, 1f, 1f, 1, 0, 1.0f);
                    // Put the previous volume back once the beep has played
                    new Handler(Looper.getMainLooper()).postDelayed(new RestoreVolumeRunnable(audioManager,currentVolume), 1500);
                }
                Vibrator vibrator =  (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
                if (vibrate) {
                    // Vibrates for 300 ms when enabled, whether or not the beep played.
                    vibrator.vibrate(300);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // When the topmost fragment does not implement BackPressListener, the press is ignored.
        // super.onBackPressed is never called, so the activity does not close here.
        Fragment fragmentById = getSupportFragmentManager().findFragmentById(R.id.layout);
        if (fragmentById instanceof BackPressListener) {
            ((BackPressListener) fragmentById).onBackPressed();
        }
    }
}
