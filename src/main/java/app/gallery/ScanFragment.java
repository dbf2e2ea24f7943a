package app.gallery;

import android.Manifest;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.Image;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.camera.view.PreviewView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ads.AdManager;
import app.billing.App;
import app.billing.AppUtils;
import app.billing.DebouncedClickListener;
import app.handlers.CreateCodeDispatchClickListener;
import app.handlers.GalleryClickListener;
import app.handlers.ListDispatchClickListener;
import app.prefs.PreferenceStore;

import b0.a2_2;
import b0.h1_2;
import b0.y0_2;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

import qrcode.reader.qrscanner.barcodescanner.R;
import qrcode.reader.qrscanner.barcodescanner.activity.MainActivity;
import qrcode.reader.qrscanner.barcodescanner.view.ViewFinderView;

import app.tasks.o1_2;

import z.i1_2;

public class ScanFragment extends androidx.fragment.app.p_2 {

    public static final int NONE = 0;
    public int beepSoundId;
    public ConstraintLayout coverLayout;
    public MainActivity activity;
    public AdManager scanStore;
    public boolean flashOn = false;
    public CardView resultCard;
    public TextView contentResultText;
    public SoundPool soundPool;
    public int scanCount = 0;
    public Context context;
    public Button cameraButton;
    public PreviewView previewView;
    public boolean focusStarted = false;
    public z.i_2 camera;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ScanRetryTask retryTask = new ScanRetryTask(this);
    public z.a0_2 meteringAction;
    public ImageView flashIcon;
    public TextView flashText;
    public TextView totalResultText;
    public LinearLayout galleryAction;
    public RelativeLayout switchLabel;
    public ConstraintLayout helpAction;
    public SwitchCompat continuousSwitch;
    public boolean paused;
    public View helpHighlight;
    public RelativeLayout itemAction;
    public androidx.camera.core.e_2.a_2 analyzer;
    public androidx.camera.core.e_2 imageAnalysis;
    public boolean viewedHelp;
    public LinearLayout imageScanButton;
    public ExecutorService analysisExecutor;
    public LinearLayout flashAction;
    public ViewFinderView viewFinder;
    public androidx.camera.lifecycle.d_2 cameraProvider;
    public boolean scanning = true;

    @Override
    public final void K(Bundle bundle) {
        super.K(bundle);
        this.activity = (MainActivity) t();
        this.context = this.activity.getApplicationContext();
        PreferenceStore.getInstance(this.context);
        Context context2 = this.context;
        // Until viewed_help is stored as true, L shows the help highlight.
        this.viewedHelp = PreferenceStore.getInstance(context2).getBoolean("viewed_help", false);
    }

    @Override
    public final View L(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_scan, viewGroup, false);
        this.coverLayout = (ConstraintLayout) inflate.findViewById(R.id.cst_cover);
        int denied;
        // Below API 23 the permission counts as granted. Otherwise any check result other than 0
        // means denied.
        if (Build.VERSION.SDK_INT >= 23) {
            denied = b1.a_2.a(this.activity, Manifest.permission.CAMERA) != 0 ? 1 : 0;
        } else {
            denied = 0;
        }
        if (denied == 0) {
            this.coverLayout.setVisibility(View.GONE);
        } else {
            // While the cover is shown, the status bar spacer takes the status bar height and the
            // theme color.
            View findViewById = inflate.findViewById(R.id.statusBar);
            ConstraintLayout.a_2 aVar = new ConstraintLayout.a_2(-1, AppUtils.getStatusBarHeight(this.activity));
            findViewById.setLayoutParams(aVar);
            findViewById.setBackgroundColor(A().getColor(App.getThemeColor(this.context)));
            this.coverLayout.setVisibility(View.VISIBLE);
        }
        int[] codeGradient = App.getThemeGradientColors(this.context);
        this.previewView = inflate.findViewById(R.id.cam_preview);
        this.viewFinder = inflate.findViewById(R.id.view_finder);
        LinearLayout adLayout = inflate.findViewById(R.id.viewAds);
        this.flashIcon = inflate.findViewById(R.id.flash);
        this.flashText = inflate.findViewById(R.id.txtFlash);
        this.itemAction = inflate.findViewById(R.id.item_action);
        this.flashAction = inflate.findViewById(R.id.action_flash);
        this.galleryAction = inflate.findViewById(R.id.action_gallery);
        this.helpAction = inflate.findViewById(R.id.action_help);
        this.helpHighlight = inflate.findViewById(R.id.vw_help_highlight);
        this.cameraButton = inflate.findViewById(R.id.btn_scan_camera);
        this.imageScanButton = inflate.findViewById(R.id.btn_scan_image);
        this.cameraButton.setBackground(AppUtils.createGradientDrawable(this.activity, codeGradient[0], codeGradient[1]));
        if (!this.viewedHelp) {
            this.helpHighlight.setVisibility(View.VISIBLE);
        }
        this.resultCard = inflate.findViewById(R.id.show_result);
        this.switchLabel = inflate.findViewById(R.id.label_switch);
        this.totalResultText = inflate.findViewById(R.id.total_result);
        this.contentResultText = inflate.findViewById(R.id.content_result);
        this.continuousSwitch = inflate.findViewById(R.id.switch_scan_continuity);
        // The continuous-scan switch is shown and wired only when that preference is on.
        if (PreferenceStore.getInstance(v()).getBoolean("is_scan_continuously", false)) {
            this.switchLabel.setVisibility(View.VISIBLE);
            this.continuousSwitch.setOnCheckedChangeListener(new ContinuousScanToggleListener(this));
        }

        this.scanStore = AdManager.getInstance(this.context);
        this.flashAction.setOnClickListener(new ListDispatchClickListener(2, this));
        this.galleryAction.setOnClickListener(new GalleryClickListener(3, this));
        this.helpAction.setOnClickListener(new p8.a_2(3, this));
        this.resultCard.setOnClickListener(new CreateCodeDispatchClickListener(3, this));
        this.cameraButton.setOnClickListener(new DebouncedClickListener(new z.h0_2(4, this)));
        this.imageScanButton.setOnClickListener(new DebouncedClickListener(new t.t0_2(7, this)));

        return inflate;
    }

    @Override
    public final void Q() {
        boolean status = true;
        this.Q = status;
        // startCamera checks paused before showing the view finder.
        this.paused = status;

        this.viewFinder.setVisibility(View.GONE);

        try {
            // This detaches with a null executor and analyzer under the analysis lock, the inverse
            // of the attach block in startCamera.
            androidx.camera.core.e_2 imageAnalysis = this.imageAnalysis;
            if (imageAnalysis != null) {
                synchronized (imageAnalysis.m) {
                    imageAnalysis.l.i(null, null);

                    if (imageAnalysis.n != null) {
                        imageAnalysis.c = 2;
                        imageAnalysis.l();
                    }
                    imageAnalysis.n = null;
                }
            }
        } catch (Exception ignored) {
        }
        // toggleFlash flips the state, so calling it only while on turns the flash off before
        // pausing.
        if (flashOn) {
            toggleFlash();
        }
        if (this.viewFinder != null) {
            // This stops whichever animations startCamera began for the current continuous-scan
            // setting and resets the guide text to guide_info_0.
            if (!PreferenceStore.getInstance(v()).getBoolean("is_scan_continuously", false)) {
                this.viewFinder.stopScanning();
                // Stop the guide animation and reset its text
                ViewFinderView finder = this.viewFinder;
                try {
                    finder.guideAnimating = false;
                    ValueAnimator animator = finder.guideAnimator;
                    if (animator != null) {
                        animator.end();
                    }
                    finder.guideTextId = R.string.guide_info_0;
                } catch (Exception ignored) {
                }
            } else {
                // Stop the pulse animation
                ViewFinderView finder = this.viewFinder;
                try {
                    finder.pulseAnimating = false;
                    ValueAnimator animator = finder.pulseAnimator;
                    if (animator != null) {
                        animator.end();
                    }
                    finder.pulseValue = 0;
                } catch (Exception ignored) {
                }
            }
            try {
                this.viewFinder.invalidate();
            } catch (Exception ignored) {
            }
        }

        try {
            // This ends the refocus loop; otherwise ScanAdTask keeps reposting it every 2000 ms.
            this.handler.removeCallbacks(this.retryTask);
        } catch (Exception ignored) {
        }

        try {
            if (this.camera != null) {
                this.camera.b();
            }
        } catch (Exception ignored) {
        }

        // Remove previously added views
        this.previewView.removeAllViewsInLayout();
    }

    @Override
    @SuppressLint("UnsafeOptInUsageError")
    public final void R() {
        boolean p = true;
        this.Q = p;
        this.paused = false;

        // Below API 23 p stays true. Otherwise only a check result of 0 counts as granted.
        if (Build.VERSION.SDK_INT >= 23) {
            int permission1 = b1.a_2.a(this.activity, Manifest.permission.CAMERA);
            p = permission1 == 0;
        }
        if (p) {
            this.coverLayout.setVisibility(View.GONE);
            Context context = this.context;

            androidx.camera.lifecycle.d_2 cameraProviderFuture = androidx.camera.lifecycle.d_2.g;
            Objects.requireNonNull(context);
            androidx.camera.lifecycle.d_2 instance = androidx.camera.lifecycle.d_2.g;
            r0.b_2.d_2 initFuture;
            // The init future is created once under the instance lock and reused on later resumes.
            synchronized (instance.a) {
                initFuture = instance.b;
                if (initFuture == null) {
                    z.u_2 cameraX = new z.u_2(context);
                    initFuture = r0.b_2.a(new t.p0_2(instance, 1, cameraX));
                    instance.b = initFuture;
                }
            }
            e0.b_2 providerFuture = e0.f.h(initFuture, new o1_2(2, context), a7.b_2.l());
            // Binding continues in CameraBindTask once the provider future completes.
            providerFuture.b(new CameraBindTask(this, providerFuture), b1.a_2.d(this.context));
        }

        if (PreferenceStore.getInstance(v()).getBoolean("is_scan_continuously", false)) {
            ArrayList<String> codeList = PreferenceStore.getInstance(this.context).getStringList("many_result_list_of_scanned");
            // This shows the first stored result and the total count. An entry that fails to parse
            // leaves the old text, but the count is still set.
            if (codeList.size() > 0) {
                this.resultCard.setVisibility(View.VISIBLE);

                String item = codeList.get(0);
                try {
                    JSONObject jSONObject = new JSONObject(item);
                    Object a = jSONObject.get("displayValue").toString();
                    this.contentResultText.setText((CharSequence) a);
                } catch (JSONException e) {
                }

                int size = codeList.size();
                this.totalResultText.setText(String.valueOf(size));
            } else {
                this.resultCard.setVisibility(View.GONE);
            }
        }

        Context context2 = this.context;
        AudioAttributes.Builder contentType = new AudioAttributes.Builder().setUsage(14).setContentType(2);
        // A new single-stream pool is built on every resume. load is asynchronous, so the beep id
        // may not be playable at once.
        this.soundPool = new SoundPool.Builder().setMaxStreams(1).setAudioAttributes(contentType.build()).build();
        this.beepSoundId = this.soundPool.load(context2, R.raw.beep, 1);

        // The stored scan count is read off the main thread and then handed back to the UI thread.
        new Thread(new Runnable() {
            @Override
            public final void run() {
                ScanFragment.this.scanStore = AdManager.getInstance(ScanFragment.this.context);

                ScanFragment.this.scanCount = PreferenceStore.getInstance(ScanFragment.this.context).getInt("num_scan_code");
                ScanFragment.this.activity.runOnUiThread(new androidx.appcompat.widget.o1_2(2, this));
            }
        }).start();
    }

    @SuppressLint({"RestrictedApi", "UnsafeExperimentalUsageError, UnsafeExperimentalUsageError", "UnsafeOptInUsageError"})
    public final void startCamera() {
        try {
            androidx.camera.core.l_2 preview;

            LinkedHashSet<z.m_2> cameraSet = new LinkedHashSet<>();
            cameraSet.add(new y0_2(1));
            z.o_2 cameraSelector = new z.o_2(cameraSet);
            androidx.camera.core.l_2.b_2 builder = new androidx.camera.core.l_2.b_2();
            Size imageDimension = new Size(1080, 1920);

            b0.d_2 resolutionVal = b0.u0_2.h;
            h1_2 config = builder.a;
            config.E(resolutionVal, imageDimension);
            b0.d_2 selectorVal = a2_2.q;
            config.E(selectorVal, cameraSelector);
            preview = builder.c();

            this.analysisExecutor = Executors.newSingleThreadExecutor();
            androidx.camera.core.e_2.c_2 analysisBuilder = new androidx.camera.core.e_2.c_2();

            h1_2 config2 = analysisBuilder.a;
            config2.E(resolutionVal, new Size(1080, 1920));
            b0.d_2 analysisModeVal = b0.q0_2.z;
            config2.E(analysisModeVal, 0);
            config2.E(selectorVal, cameraSelector);

            // A target aspect ratio may not be combined with a target resolution. Only the
            // resolution is set above, so this throws only if the builder already carried an
            // aspect ratio, and the throw ends in the camera-error toast.
            b0.d_2 aspectRatioVal = b0.u0_2.e;
            Object aspectRatio = null;
            try {
                aspectRatio = config2.b(aspectRatioVal);
            } catch (IllegalArgumentException ignored) {
            }
            if (aspectRatio != null) {
                Object resolution = null;
                try {
                    resolution = config2.b(b0.u0_2.h);
                } catch (IllegalArgumentException ignored) {
                }

                if (resolution != null) {
                    throw new IllegalArgumentException(

                            "Cannot use both setTargetResolution and setTargetAspectRatio on the same"

                                    + " config.");
                }
            }

            this.imageAnalysis = new androidx.camera.core.e_2(new b0.q0_2(h1_2.A(analysisBuilder.a)));
            this.analyzer = new androidx.camera.core.e_2.a_2() {
                @Override
                public final void b(i1_2 imageProxy) {
                    // Frames keep arriving while scanning is false; they are only released.
                    if (ScanFragment.this.scanning) {
                        Image image = imageProxy.M();
                        int rotationDegrees = imageProxy.e.b();
                        int width = image.getWidth();
                        int height = image.getHeight();

                        // Image-width edges come from the view finder's top and bottom ratios, and
                        // image-height edges from its left and right ratios. A ratio of 0.25 on a
                        // 1920-wide frame puts the left edge at 480.
                        final int cropLeft = (int) ((float) width * ScanFragment.this.viewFinder.getRatioTopOffSet());
                        final int cropTop = (int) ((float) height * ScanFragment.this.viewFinder.getRatioLeftOffSet());
                        final int cropRight = (int) ((float) width * ScanFragment.this.viewFinder.getRatioBottomOffSet());
                        final int cropBottom = (int) ((float) height * ScanFragment.this.viewFinder.getRatioRightOffSet());

                        Rect cropRect = new Rect(cropLeft, cropTop, cropRight, cropBottom);

                        // setCropRect clips the rect to the image bounds, so the sizes below come
                        // from the stored rect.
                        image.setCropRect(cropRect);
                        Rect cropRect2 = image.getCropRect();

                        int format = image.getFormat();
                        int width2 = cropRect2.width();
                        int height2 = cropRect2.height();

                        Image.Plane[] plane = image.getPlanes();

                        // The buffer holds the crop at the format's bits per pixel. At 12 bits a
                        // 600x400 crop needs 12*240000/8 = 360000 bytes: 240000 for luma plus
                        // 120000 for interleaved chroma.
                        byte[] data = new byte[(ImageFormat.getBitsPerPixel(format) * (width2 * height2) / 8)];
                        // This is sized from the first plane's row stride. A strided chroma row
                        // with pixel stride 2 reads at most width2 - 1 bytes, which fits.
                        byte[] rowBuffer = new byte[plane[0].getRowStride()];

                        // Copy the cropped planes into one NV21 buffer
                        int planesCount = plane.length;
                        int channelOffset = 0;
                        int channelData = 1;
                        for (int i = 0; i < planesCount; i++) {
                            // Luma goes in byte by byte from offset 0. Plane 2 fills the even
                            // chroma slots just after the luma and plane 1 the odd ones, giving
                            // the V-then-U order of NV21.
                            switch (i) {
                                case 0:
                                    channelOffset = 0;
                                    channelData = 1;
                                    break;
                                case 1:
                                    channelOffset = width2 * height2 + 1;
                                    channelData = 2;
                                    break;
                                case 2:
                                    channelOffset = width2 * height2;
                                    channelData = 2;
                                    break;
                            }

                            ByteBuffer buffer = plane[i].getBuffer();
                            int rowStride = plane[i].getRowStride();
                            int pixelStride = plane[i].getPixelStride();

                            // Chroma planes are halved in both directions, so the crop size and
                            // origin shift right by one. An odd crop left or top rounds down to
                            // the chroma sample covering it.
                            int shift = i == 0 ? 0 : 1;
                            int planeWidth = width2 >> shift;
                            int planeHeight = height2 >> shift;
                            // Start at the crop's first sample: top rows times row stride, plus
                            // left columns times pixel stride.
                            int left = cropRect2.top >> shift;
                            int pos1 = rowStride * left;
                            left = cropRect2.left >> shift;

                            pos1 += left * pixelStride;
                            ((Buffer) buffer).position(pos1);
                            for (int row = 0; row < planeHeight; row++) {

                                int length;
                                // Tightly packed luma copies a whole row at once. Otherwise every
                                // pixelStride-th byte is picked out of the row.
                                if (pixelStride == 1 && channelData == 1) {
                                    buffer.get(data, channelOffset, planeWidth);
                                    channelOffset += planeWidth;
                                    length = planeWidth;
                                } else {
                                    // This reads only up to the last needed sample, so a final row
                                    // shorter than the row stride does not run past the buffer
                                    // end. For example, 300 samples at stride 2 take 599 bytes.
                                    length = ((planeWidth - 1) * pixelStride) + 1;
                                    buffer.get(rowBuffer, 0, length);
                                    for (left = 0; left < planeWidth; left++) {
                                        data[channelOffset] = rowBuffer[left * pixelStride];
                                        channelOffset += channelData;
                                    }
                                }

                                // There is no skip after the last row, because moving past the end
                                // of the buffer would throw.
                                if (row < planeHeight - 1) {
                                    ((Buffer) buffer).position((buffer.position() + rowStride) - length);
                                }
                            }
                        }

                        try {
                            int currentWidth = image.getCropRect().width();
                            int curHeight = image.getCropRect().height();
                            long currentTime = SystemClock.elapsedRealtime();

                            ka.a_2 frame = new ka.a_2(ByteBuffer.wrap(data), currentWidth, curHeight, rotationDegrees);

                            ka.a_2.a(ImageFormat.NV21, 2, curHeight, currentWidth, data.length, rotationDegrees, currentTime);
                            // On this path the frame goes to ScanResultCallback together with the
                            // proxy, so the return skips the close below.
                            l7.n6_2.l().a(frame).f(new ScanResultCallback(this, imageProxy));
                            return;
                        } catch (Exception ignored2) {
                        }
                    }
                    // Every other path, including any failure while handing the frame on, closes
                    // the frame here exactly once.
                    imageProxy.close();
                }

                @Override
                public final void a() {
                }

            };

            // cameraProvider must already be set. If it is null, the exception lands in the catch
            // and only the toast appears.
            cameraProvider.b();
            z.g_2 cameraSession = cameraProvider.a(this, cameraSelector, this.imageAnalysis, preview);
            this.camera = cameraSession.c();

            this.viewFinder.setCamera(cameraSession);

            // The focus and metering point sits at the middle of the preview.
            z.y0_2 focusPoint = new z.y0_2(0.5F, 0.5F, null);

            z.a0_2.a_2 actionBuilder = new z.a0_2.a_2(focusPoint);
            actionBuilder.a(focusPoint, 2);
            z.a0_2 action = new z.a0_2(actionBuilder);
            this.meteringAction = action;

            // ScanRetryTask refocuses only once this first request has returned true.
            this.focusStarted = cameraSession.a().f(action);

            // This starts the refocus loop; Q removes it again.
            this.handler.post(retryTask);

            preview.z(this.previewView.getSurfaceProvider());

            androidx.camera.core.e_2 analysis = this.imageAnalysis;
            ExecutorService executor = this.analysisExecutor;
            androidx.camera.core.e_2.a_2 currentAnalyzer = this.analyzer;

            // This mirrors the detach block in Q under the same lock. The extra step runs only
            // when no analyzer was attached before.
            synchronized (analysis.m) {

                analysis.l.i(executor, new x.n_2(1, currentAnalyzer));

                if (analysis.n == null) {
                    analysis.c = 1;
                    analysis.l();
                }
                analysis.n = currentAnalyzer;
            }

            // If Q ran first, the view finder stays hidden until startCamera runs again.
            if (!this.paused) {
                this.viewFinder.setVisibility(View.VISIBLE);
                this.itemAction.setVisibility(View.VISIBLE);
                this.viewFinder.post(new Runnable() {
                    @Override
                    public final void run() {
                        // The continuous-scan preference picks which animations run, and Q stops
                        // the matching ones.
                        if (!PreferenceStore.getInstance(ScanFragment.this.v()).getBoolean("is_scan_continuously", false)) {
                            ScanFragment.this.viewFinder.startLaserScan();
                            ScanFragment.this.viewFinder.startGuideAnimation();
                        } else {
                            ScanFragment.this.viewFinder.startPulseAnimation();
                        }
                    }
                });
            }

        } catch (Exception unused2) {
            // Any failure above, including a missing provider or the resolution check, ends only
            // in this toast.
            Toast.makeText(this.context, R.string.camera_error, 0).show();
        }
    }

    public final void requestCameraPermission() {
        this.scanStore.openAdRequested = true;
        Dexter.withActivity(this.activity)
                .withPermission(Manifest.permission.CAMERA)
                .withListener(new PermissionListener() {

                    @Override
                    public final void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse) {
                        ScanFragment.this.coverLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public final void onPermissionDenied(PermissionDeniedResponse permissionDeniedResponse) {
                        // A permanently denied permission no longer brings up the system dialog,
                        // so the app settings open instead.
                        if (permissionDeniedResponse.isPermanentlyDenied()) {
                            AppUtils.openAppSettings(ScanFragment.this.activity, false, false);
                        } else {
                            int i = ScanFragment.NONE;
                            Dialog dialog = new Dialog(ScanFragment.this.activity);
                            dialog.requestWindowFeature(1);
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                            View inflate = LayoutInflater.from(ScanFragment.this.activity).inflate(R.layout.alert_ask_permissions, null);
                            int a = (int) ScanFragment.this.A().getDimension(R.dimen.dimen_30);
                            // The width is the screen width minus dimen_30, and the height wraps
                            // the content.
                            dialog.setContentView(inflate, new LinearLayout.LayoutParams(AppUtils.getScreenWidth(ScanFragment.this.activity) - a, -2));
                            ((TextView) inflate.findViewById(R.id.content)).setText(R.string.content_access_permission_denied);
                            Button button = (Button) inflate.findViewById(R.id.allow);
                            int[] themeColor = App.getThemeGradientColors(ScanFragment.this.context);
                            button.setBackground(AppUtils.createGradientDrawable(ScanFragment.this.activity, themeColor[0], themeColor[1]));
                            button.setOnClickListener(new ClickDispatchListener2(ScanFragment.this, dialog, 1));
                            ((Button) inflate.findViewById(R.id.cancel)).setOnClickListener(new DialogDismissListener(dialog, NONE));
                            // The dialog is not cancelable, so only the allow and cancel buttons
                            // close it.
                            dialog.setCancelable(false);
                            dialog.show();
                        }
                    }

                    @Override
                    public final void onPermissionRationaleShouldBeShown(PermissionRequest permissionRequest, PermissionToken permissionToken) {
                        // This goes straight on to the system request without a custom rationale.
                        permissionToken.continuePermissionRequest();
                    }

                }).check();
    }

    public final void playSoundAndVibrate() {
        // Sound defaults to off and vibration to on when the settings were never stored.
        final boolean soundOn = PreferenceStore.getInstance(this.context).getBoolean("sound", false);
        final boolean vibrateOn = PreferenceStore.getInstance(this.context).getBoolean("vibrate", true);
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                AudioManager audioManager;
                int streamVolume;
                if (soundOn && ScanFragment.this.soundPool != null) {
                    audioManager = (AudioManager) ScanFragment.this.activity.getSystemService(Context.AUDIO_SERVICE);
                    streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    // The music stream drops to a quarter of its maximum for the beep; a maximum
                    // of 15 gives 3 by integer division. The earlier volume comes back after 1500
                    // ms.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 4, 0);
                    ScanFragment.this.soundPool.play(ScanFragment.this.beepSoundId, 1.0f, 1.0f, 1, 0, 1.0f);
                    ScanFragment.this.handler.postDelayed(new VolumeRestoreTask(audioManager, streamVolume), 1500L);
                }
                Vibrator vibrator = (Vibrator) ScanFragment.this.context.getSystemService(Context.VIBRATOR_SERVICE);
                if (vibrateOn) {
                    vibrator.vibrate(300);
                }
            }
        });
    }

    public final void toggleFlash() {
        if (this.camera != null || this.flashText != null || this.flashIcon != null) {
            try {
                // The state flips first, so the camera call, text color and icon all follow the
                // new value.
                this.flashOn = !this.flashOn;
                if (this.flashOn) {
                    this.camera.f(true);
                    this.flashText.setTextColor(A().getColor(R.color.active_flash));
                    this.flashIcon.setImageResource(R.drawable.ic_flash);
                } else {
                    this.camera.f(false);
                    this.flashText.setTextColor(A().getColor(R.color.white));
                    this.flashIcon.setImageResource(R.drawable.ic_flash_off);
                }
            } catch (Exception ignored) {
            }
        }
    }
}
