/*
 * Runs the live camera scan screen. It checks the camera permission, binds a back-camera preview
 * and an analysis use case, crops each frame to the view finder box, packs the crop as NV21 and
 * hands it to ML Kit barcode scanning, where ScanResultCallback takes successful results. onResume
 * requests the camera provider and CameraBindTask continues when it is ready. onPause undoes the
 * running state: it clears the analyzer, shuts down the analysis thread, turns off the torch,
 * stops the view finder animations and removes the refocus loop. RefocusLoop reads camera,
 * meteringAction and focusStarted, while the click listeners and callbacks receive the fragment or
 * its analyzer.
 */
package app.gallery;

import android.Manifest;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.FocusMeteringAction;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.MeteringPoint;
import androidx.camera.core.Preview;
import androidx.camera.core.SurfaceOrientedMeteringPointFactory;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.ads.AdManager;
import app.ads.InterstitialConfig;
import app.billing.ResultHelper;
import app.billing.AppUtils;
import app.billing.DebouncedClickListener;
import app.handlers.CreateCodeDispatchClickListener;
import app.handlers.GalleryClickListener;
import app.handlers.ListDispatchClickListener;
import app.prefs.PreferenceStore;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.common.InputImage;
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
import qrcode.reader.qrscanner.barcodescanner.activity.GalleryImageActivity;
import qrcode.reader.qrscanner.barcodescanner.activity.HelpActivity;
import qrcode.reader.qrscanner.barcodescanner.activity.MainActivity;
import qrcode.reader.qrscanner.barcodescanner.view.ViewFinderView;

public class ScanFragment extends Fragment {

    /**
     * Passed to DialogDismissListener as its second argument when the cancel button of the
     * permission dialog is wired.
     */
    public static final int NONE = 0;
    /**
     * Id returned by SoundPool.load in onResume and played by playSoundAndVibrate; it is replaced
     * together with the pool on every resume.
     */
    public int beepSoundId;
    public ConstraintLayout coverLayout;
    public MainActivity activity;
    public AdManager scanStore;
    /**
     * Torch state; toggleFlash flips it, and onPause reads it to switch the torch off before
     * leaving.
     */
    public boolean flashOn = false;
    public CardView resultCard;
    public TextView contentResultText;
    public SoundPool soundPool;
    /**
     * Stored number of scanned codes, loaded on a background thread in onResume; its parity picks
     * which interstitial is preloaded.
     */
    public int scanCount = 0;
    public Context context;
    public Button cameraButton;
    public PreviewView previewView;
    /**
     * Set in startCamera from isFocusMeteringSupported; RefocusLoop starts a RefocusTask only
     * while it is true.
     */
    public boolean focusStarted = false;
    /**
     * Control of the bound camera, set by startCamera; it stays null until binding succeeds, which
     * toggleFlash and onPause check before using it.
     */
    public CameraControl camera;
    /**
     * Main-looper handler shared by the refocus loop and the delayed volume restore, so onPause
     * can remove the loop's callbacks from it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final RefocusLoop refocusLoop = new RefocusLoop(this);
    /**
     * Center-point focus and metering request built in startCamera and read by RefocusLoop.
     */
    public FocusMeteringAction meteringAction;
    public ImageView flashIcon;
    public TextView flashText;
    public TextView totalResultText;
    public LinearLayout galleryAction;
    public RelativeLayout switchLabel;
    public ConstraintLayout helpAction;
    public SwitchCompat continuousSwitch;
    /**
     * Set in onPause and cleared in onResume; startCamera reads it before showing the view finder.
     */
    public boolean paused;
    public View helpHighlight;
    public RelativeLayout itemAction;
    public ScanAnalyzer analyzer;
    public ImageAnalysis imageAnalysis;
    public boolean viewedHelp;
    public LinearLayout imageScanButton;
    /**
     * Single thread on which frames are analysed; every startCamera call creates a new one, and
     * onPause shuts it down.
     */
    public ExecutorService analysisExecutor;
    public LinearLayout flashAction;
    public ViewFinderView viewFinder;
    public ProcessCameraProvider cameraProvider;
    /**
     * While false, the analyzer closes each frame without decoding it; it starts true.
     */
    public boolean scanning = true;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The cast requires the fragment to be hosted by MainActivity; any other host throws
        // ClassCastException here.
        this.activity = (MainActivity) getActivity();
        this.context = this.activity.getApplicationContext();
        PreferenceStore.getInstance(this.context);
        // Until viewed_help is stored as true, onCreateView shows the help highlight.
        this.viewedHelp = PreferenceStore.getInstance(this.context).getBoolean("viewed_help", false);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_scan, viewGroup, false);
        this.coverLayout = (ConstraintLayout) view.findViewById(R.id.cst_cover);
        // Holds 1 when the camera permission is missing and 0 when it is granted, since
        // checkSelfPermission returns 0 for PERMISSION_GRANTED. Below API 23 camera access is
        // granted at install time, so the check is skipped.
        int denied;
        if (Build.VERSION.SDK_INT >= 23) {
            denied = ContextCompat.checkSelfPermission(this.activity, Manifest.permission.CAMERA) != 0 ? 1 : 0;
        } else {
            denied = 0;
        }
        if (denied == 0) {
            this.coverLayout.setVisibility(View.GONE);
        } else {
            // Without the permission the cover is shown, along with a strip sized to the
            // status-bar height and filled with the theme color.
            View statusBar = view.findViewById(R.id.statusBar);
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.getStatusBarHeight(this.activity));
            statusBar.setLayoutParams(layoutParams);
            statusBar.setBackgroundColor(getResources().getColor(ResultHelper.getThemeColor(this.context)));
            this.coverLayout.setVisibility(View.VISIBLE);
        }
        // Theme gradient colors; the first two paint the camera button background.
        int[] codeGradient = ResultHelper.getThemeGradientColors(this.context);
        this.previewView = view.findViewById(R.id.cam_preview);
        this.viewFinder = view.findViewById(R.id.view_finder);
        LinearLayout adLayout = view.findViewById(R.id.viewAds);
        this.flashIcon = view.findViewById(R.id.flash);
        this.flashText = view.findViewById(R.id.txtFlash);
        this.itemAction = view.findViewById(R.id.item_action);
        this.flashAction = view.findViewById(R.id.action_flash);
        this.galleryAction = view.findViewById(R.id.action_gallery);
        this.helpAction = view.findViewById(R.id.action_help);
        this.helpHighlight = view.findViewById(R.id.vw_help_highlight);
        this.cameraButton = view.findViewById(R.id.btn_scan_camera);
        this.imageScanButton = view.findViewById(R.id.btn_scan_image);
        this.cameraButton.setBackground(AppUtils.createGradientBackground(this.activity, codeGradient[0], codeGradient[1]));
        if (!this.viewedHelp) {
            this.helpHighlight.setVisibility(View.VISIBLE);
        }
        this.resultCard = view.findViewById(R.id.show_result);
        this.switchLabel = view.findViewById(R.id.label_switch);
        this.totalResultText = view.findViewById(R.id.total_result);
        this.contentResultText = view.findViewById(R.id.content_result);
        this.continuousSwitch = view.findViewById(R.id.switch_scan_continuity);
        // The continuity switch label and its listener are set up only in continuous-scan mode;
        // otherwise the label keeps its layout visibility and toggling has no handler.
        if (PreferenceStore.getInstance(getContext()).getBoolean("is_scan_continuously", false)) {
            this.switchLabel.setVisibility(View.VISIBLE);
            this.continuousSwitch.setOnCheckedChangeListener(new ContinuousScanToggleListener(this));
        }

        this.scanStore = AdManager.getInstance(this.context);
        this.flashAction.setOnClickListener(new ListDispatchClickListener(2, this));
        this.galleryAction.setOnClickListener(new GalleryClickListener(3, this));
        this.helpAction.setOnClickListener(v -> {
            // The highlight goes once help has been opened.
            PreferenceStore.getInstance(this.context).putBoolean("viewed_help", true);
            this.helpHighlight.setVisibility(View.GONE);
            startActivity(new Intent(this.activity, HelpActivity.class));
        });
        this.resultCard.setOnClickListener(new CreateCodeDispatchClickListener(3, this));
        // Both scan buttons go through DebouncedClickListener; the camera button asks for the
        // permission, and the image button opens GalleryImageActivity.
        this.cameraButton.setOnClickListener(new DebouncedClickListener(this::requestCameraPermission));
        this.imageScanButton.setOnClickListener(new DebouncedClickListener(() -> startActivity(new Intent(this.activity, GalleryImageActivity.class))));

        return view;
    }

    @Override
    public final void onPause() {
        super.onPause();
        boolean status = true;
        this.paused = status;

        // The finder is hidden first; startCamera shows it again only if the fragment is not
        // paused by then.
        this.viewFinder.setVisibility(View.GONE);

        try {
            // This detaches the analyzer, the inverse of setAnalyzer in startCamera.
            ImageAnalysis imageAnalysis = this.imageAnalysis;
            if (imageAnalysis != null) {
                imageAnalysis.clearAnalyzer();
            }
            // The analysis thread ends too; startCamera makes a new one on resume.
            if (this.analysisExecutor != null) {
                this.analysisExecutor.shutdown();
            }
        } catch (Exception ignored) {
        }
        // toggleFlash switches the torch off and sets flashOn back to false; if the camera or
        // either flash view is null, it changes nothing.
        if (flashOn) {
            toggleFlash();
        }
        if (this.viewFinder != null) {
            if (!PreferenceStore.getInstance(getContext()).getBoolean("is_scan_continuously", false)) {
                this.viewFinder.stopScanning();
                // Stop the guide animation and reset its text
                ViewFinderView finder = this.viewFinder;
                try {
                    finder.guideActive = false;
                    ValueAnimator animator = finder.guideAnimator;
                    if (animator != null) {
                        animator.end();
                    }
                    // Resetting guideTextRes makes the guide text start from guide_info_0 when the
                    // guide animation runs again.
                    finder.guideTextRes = R.string.guide_info_0;
                } catch (Exception ignored) {
                }
            } else {
                // Stop the pulse animation
                ViewFinderView finder = this.viewFinder;
                try {
                    finder.laserActive = false;
                    ValueAnimator animator = finder.pulseAnimator;
                    if (animator != null) {
                        animator.end();
                    }
                    // pulseIndex 0 restarts the pulse sequence from its first step on the next
                    // startPulseAnimation.
                    finder.pulseIndex = 0;
                } catch (Exception ignored) {
                }
            }
            try {
                // The redraw shows the finder in its stopped animation state.
                this.viewFinder.invalidate();
            } catch (Exception ignored) {
            }
        }

        try {
            // This ends the refocus loop; otherwise RefocusTask keeps reposting it every 2000 ms.
            this.handler.removeCallbacks(this.refocusLoop);
        } catch (Exception ignored) {
        }

        try {
            if (this.camera != null) {
                // Cancels any focus and metering request still in progress on the camera control.
                this.camera.cancelFocusAndMetering();
            }
        } catch (Exception ignored) {
        }

        // Remove previously added views
        this.previewView.removeAllViewsInLayout();
    }

    @Override
    @SuppressLint("UnsafeOptInUsageError")
    public final void onResume() {
        super.onResume();
        // p stays true below API 23, where the permission cannot be missing at run time.
        boolean p = true;
        this.paused = false;

        if (Build.VERSION.SDK_INT >= 23) {
            int permission1 = ContextCompat.checkSelfPermission(this.activity, Manifest.permission.CAMERA);
            p = permission1 == 0;
        }
        // Binding is asynchronous: CameraBindTask runs on the main thread once the provider future
        // completes. startCamera uses cameraProvider, so that field must be assigned before
        // startCamera is called.
        if (p) {
            this.coverLayout.setVisibility(View.GONE);
            Context context = this.context;

            // Throws NullPointerException at once if context is null, before the provider is
            // requested.
            Objects.requireNonNull(context);
            ListenableFuture<ProcessCameraProvider> providerFuture = ProcessCameraProvider.getInstance(context);
            providerFuture.addListener(new CameraBindTask(this, providerFuture), ContextCompat.getMainExecutor(this.context));
        }

        if (PreferenceStore.getInstance(getContext()).getBoolean("is_scan_continuously", false)) {
            ArrayList<String> codeList = PreferenceStore.getInstance(this.context).getStringList("many_result_list_of_scanned");
            // The card shows the first stored entry and the total count; an empty list hides it.
            if (codeList.size() > 0) {
                this.resultCard.setVisibility(View.VISIBLE);

                String item = codeList.get(0);
                try {
                    JSONObject json = new JSONObject(item);
                    // Each entry is a JSON object whose displayValue has every &' pair turned into
                    // a double quote, so say &'hi&' becomes say "hi".
                    Object a = json.get("displayValue").toString().replaceAll("&'", "\"");
                    this.contentResultText.setText((CharSequence) a);
                } catch (JSONException e) {
                }

                // The count includes every stored entry, even when the first one failed to parse
                // and its text was left unchanged.
                int size = codeList.size();
                this.totalResultText.setText(String.valueOf(size));
            } else {
                this.resultCard.setVisibility(View.GONE);
            }
        }

        // With only one stream allowed, a new beep may stop one that is still playing.
        AudioAttributes.Builder attributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC);
        // A new single-stream pool is built on every resume. load is asynchronous, so the beep id
        // may not be playable at once.
        // The pool the last resume built is released first.
        if (this.soundPool != null) {
            this.soundPool.release();
        }
        this.soundPool = new SoundPool.Builder().setMaxStreams(1).setAudioAttributes(attributes.build()).build();
        this.beepSoundId = this.soundPool.load(this.context, R.raw.beep, 1);

        // The preference and ad manager lookups run off the main thread; the interstitial preload
        // is posted back to the UI thread.
        new Thread(new Runnable() {
            @Override
            public final void run() {
                ScanFragment.this.scanStore = AdManager.getInstance(ScanFragment.this.context);

                ScanFragment.this.scanCount = PreferenceStore.getInstance(ScanFragment.this.context).getInt("num_scan_code");
                ScanFragment.this.activity.runOnUiThread(() -> {
                    // Loads the result interstitial that ScanResultCallback picks for this count.
                    InterstitialConfig config = ScanFragment.this.scanStore.interstitialConfig;
                    // Even counts preload the Odd values and odd counts the Even ones; for
                    // example, a count of 4 preloads interAbResultOddId.
                    if (ScanFragment.this.scanCount % 2 == 0) {
                        ScanFragment.this.scanStore.preloadInterstitial(config.interAbResultOddValue, config.interAbResultOddId);
                    } else {
                        ScanFragment.this.scanStore.preloadInterstitial(config.interAbResultEvenValue, config.interAbResultEvenId);
                    }
                });
            }
        }).start();
    }

    /**
     * Builds the preview and analysis use cases, binds them to this fragment's lifecycle on the
     * back camera, then starts the refocus loop and the view finder animations. It reads
     * cameraProvider, which must already be set. Each resume runs it again, creating a new
     * executor and analyzer each time. Any exception during setup shows the camera_error toast.
     */
    @SuppressLint({"RestrictedApi", "UnsafeExperimentalUsageError, UnsafeExperimentalUsageError", "UnsafeOptInUsageError"})
    public final void startCamera() {
        try {
            Preview preview;

            CameraSelector cameraSelector = new CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_BACK).build();
            Preview.Builder builder = new Preview.Builder();
            // 1080 x 1920 is a portrait-shaped target; CameraX picks the closest supported size,
            // so frames can have other dimensions.
            Size imageDimension = new Size(1080, 1920);

            builder.setTargetResolution(imageDimension);
            preview = builder.build();

            this.analysisExecutor = Executors.newSingleThreadExecutor();
            ImageAnalysis.Builder analysisBuilder = new ImageAnalysis.Builder();

            analysisBuilder.setTargetResolution(new Size(1080, 1920));
            // With KEEP_ONLY_LATEST, frames that arrive while one is held are dropped, and no new
            // frame is delivered until the held ImageProxy is closed.
            analysisBuilder.setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST);

            this.imageAnalysis = analysisBuilder.build();
            this.analyzer = new ScanAnalyzer() {
                @Override
                public final void analyze(ImageProxy imageProxy) {
                    // When scanning is false, the frame skips decoding and is closed at the end.
                    if (ScanFragment.this.scanning) {
                        Image image = imageProxy.getImage();
                        int rotationDegrees = imageProxy.getImageInfo().getRotationDegrees();
                        int width = image.getWidth();
                        int height = image.getHeight();

                        // Finder ratios scale the frame dimensions to crop edges; for example, a
                        // width of 1920 and a ratio of 0.25 give an edge at 480.
                        final int cropLeft = (int) ((float) width * ScanFragment.this.viewFinder.getRatioTopOffSet());
                        final int cropTop = (int) ((float) height * ScanFragment.this.viewFinder.getRatioLeftOffSet());
                        final int cropRight = (int) ((float) width * ScanFragment.this.viewFinder.getRatioBottomOffSet());
                        final int cropBottom = (int) ((float) height * ScanFragment.this.viewFinder.getRatioRightOffSet());

                        Rect cropRect = new Rect(cropLeft, cropTop, cropRight, cropBottom);

                        image.setCropRect(cropRect);
                        // Everything below uses the rect read back from the image, and its width
                        // and height set the size of the output frame.
                        Rect clippedRect = image.getCropRect();

                        int format = image.getFormat();
                        int cropWidth = clippedRect.width();
                        int cropHeight = clippedRect.height();

                        Image.Plane[] planes = image.getPlanes();

                        // YUV_420_888 has 12 bits per pixel, so the buffer holds 1.5 bytes per
                        // pixel: a 640 x 480 crop needs 307200 luma bytes plus 153600 interleaved
                        // chroma bytes, 460800 in all.
                        byte[] data = new byte[(ImageFormat.getBitsPerPixel(format) * (cropWidth * cropHeight) / 8)];
                        // This is sized from the first plane's row stride. A strided chroma row
                        // with pixel stride 2 reads at most cropWidth - 1 bytes, which fits.
                        byte[] rowBuffer = new byte[planes[0].getRowStride()];

                        // Copy the cropped planes into one NV21 buffer
                        int planesCount = planes.length;
                        // channelOffset is the write position in data, and outputStep is the gap
                        // between writes for the current plane.
                        int channelOffset = 0;
                        int outputStep = 1;
                        for (int i = 0; i < planesCount; i++) {
                            switch (i) {
                                case 0:
                                    channelOffset = 0;
                                    outputStep = 1;
                                    break;
                                // NV21 stores chroma as V then U after the luma. Plane 1 (U) fills
                                // every second byte from cropWidth*cropHeight + 1, and plane 2 (V)
                                // fills every second byte from cropWidth*cropHeight.
                                case 1:
                                    channelOffset = cropWidth * cropHeight + 1;
                                    outputStep = 2;
                                    break;
                                case 2:
                                    channelOffset = cropWidth * cropHeight;
                                    outputStep = 2;
                                    break;
                            }

                            ByteBuffer buffer = planes[i].getBuffer();
                            int rowStride = planes[i].getRowStride();
                            int pixelStride = planes[i].getPixelStride();

                            // Chroma planes are subsampled by two in both directions, so their
                            // size and crop origin are halved; for example, a 640 x 480 crop at
                            // top 100 reads 320 x 240 chroma samples starting at row 50.
                            int shift = i == 0 ? 0 : 1;
                            int planeWidth = cropWidth >> shift;
                            int planeHeight = cropHeight >> shift;
                            int left = clippedRect.top >> shift;
                            // The crop starts in this plane after the skipped rows times rowStride
                            // plus the skipped columns times pixelStride.
                            int start = rowStride * left;
                            left = clippedRect.left >> shift;

                            start += left * pixelStride;
                            ((Buffer) buffer).position(start);
                            for (int row = 0; row < planeHeight; row++) {

                                int length;
                                // A packed luma row copies straight into data; strided or chroma
                                // rows go through rowBuffer, which keeps every pixelStride-th
                                // byte.
                                if (pixelStride == 1 && outputStep == 1) {
                                    buffer.get(data, channelOffset, planeWidth);
                                    channelOffset += planeWidth;
                                    length = planeWidth;
                                } else {
                                    // This is the span of planeWidth samples without reading past
                                    // the last one; with pixelStride 2 and planeWidth 320 it is
                                    // 639 bytes.
                                    length = ((planeWidth - 1) * pixelStride) + 1;
                                    buffer.get(rowBuffer, 0, length);
                                    for (left = 0; left < planeWidth; left++) {
                                        data[channelOffset] = rowBuffer[left * pixelStride];
                                        channelOffset += outputStep;
                                    }
                                }

                                // The jump to the next row start adds rowStride minus the bytes
                                // just read. It is skipped after the last row because the plane's
                                // buffer can end right after the final sample, and setting
                                // position beyond the limit throws.
                                if (row < planeHeight - 1) {
                                    ((Buffer) buffer).position((buffer.position() + rowStride) - length);
                                }
                            }
                        }

                        try {
                            // The NV21 frame has the crop's size, and rotationDegrees tells ML Kit
                            // how to turn it upright.
                            int currentWidth = image.getCropRect().width();
                            int curHeight = image.getCropRect().height();

                            InputImage frame = InputImage.fromByteBuffer(ByteBuffer.wrap(data), currentWidth, curHeight, rotationDegrees, InputImage.IMAGE_FORMAT_NV21);

                            // On this path the frame goes to ScanResultCallback together with the
                            // proxy, so the return skips the close below. A failed decode closes it.
                            BarcodeScanning.getClient().process(frame).addOnSuccessListener(new ScanResultCallback(this, imageProxy)).addOnFailureListener(e -> imageProxy.close());
                            return;
                        } catch (Exception ignored) {
                        }
                    }
                    // Closing lets the next frame through; it runs when scanning is off or when
                    // building or submitting the InputImage threw.
                    imageProxy.close();
                }

            };

            // Unbinding first keeps the repeated calls, one per resume, from stacking use cases on
            // the lifecycle.
            cameraProvider.unbindAll();
            Camera cameraSession = cameraProvider.bindToLifecycle(this, cameraSelector, this.imageAnalysis, preview);
            this.camera = cameraSession.getCameraControl();

            this.viewFinder.setCamera(cameraSession);

            // With a factory of size 1 x 1, the point at 0.5, 0.5 is the center of the frame.
            MeteringPoint focusPoint = new SurfaceOrientedMeteringPointFactory(1F, 1F).createPoint(0.5F, 0.5F);

            // The single-argument builder meters the point with CameraX's default AF, AE and AWB
            // flags, and addPoint adds the same point again for auto exposure only.
            FocusMeteringAction.Builder actionBuilder = new FocusMeteringAction.Builder(focusPoint);
            actionBuilder.addPoint(focusPoint, FocusMeteringAction.FLAG_AE);
            FocusMeteringAction action = actionBuilder.build();
            this.meteringAction = action;

            // RefocusLoop refocuses only once this first request has returned true.
            this.focusStarted = cameraSession.getCameraInfo().isFocusMeteringSupported(action);

            // This starts the refocus loop; onPause removes it again.
            this.handler.post(refocusLoop);

            // Attaching the surface provider starts frames flowing to the PreviewView.
            preview.setSurfaceProvider(this.previewView.getSurfaceProvider());

            ImageAnalysis analysis = this.imageAnalysis;
            ExecutorService executor = this.analysisExecutor;
            ScanAnalyzer currentAnalyzer = this.analyzer;

            // onPause clears the analyzer again.
            analysis.setAnalyzer(executor, currentAnalyzer);

            // If onPause ran first, the view finder stays hidden until startCamera runs again.
            if (!this.paused) {
                this.viewFinder.setVisibility(View.VISIBLE);
                this.itemAction.setVisibility(View.VISIBLE);
                // Posting runs the animations after the current main-thread work, once the finder
                // has just been made visible.
                this.viewFinder.post(new Runnable() {
                    @Override
                    public final void run() {
                        // The continuous-scan preference picks which animations run, and onPause stops
                        // the matching ones.
                        if (!PreferenceStore.getInstance(ScanFragment.this.getContext()).getBoolean("is_scan_continuously", false)) {
                            ScanFragment.this.viewFinder.startLaserScan();
                            ScanFragment.this.viewFinder.startGuideAnimation();
                        } else {
                            ScanFragment.this.viewFinder.startPulseAnimation();
                        }
                    }
                });
            }

        } catch (Exception ignored) {
            // A failure while building, binding or configuring lands here, and the rest of the
            // setup after the failing step is skipped.
            Toast.makeText(this.context, R.string.camera_error, Toast.LENGTH_SHORT).show();
        }
    }

    public final void requestCameraPermission() {
        // The flag is set before the permission request starts, whatever the outcome.
        this.scanStore.openAdRequested = true;
        Dexter.withActivity(this.activity)
                .withPermission(Manifest.permission.CAMERA)
                .withListener(new PermissionListener() {

                    @Override
                    public final void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse) {
                        // Only the cover is hidden here; onResume binds the camera once its own
                        // permission check passes.
                        ScanFragment.this.coverLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public final void onPermissionDenied(PermissionDeniedResponse permissionDeniedResponse) {
                        // A permanent denial goes to AppUtils' dialog; otherwise a custom dialog
                        // explains the denial and offers allow and cancel buttons.
                        if (permissionDeniedResponse.isPermanentlyDenied()) {
                            AppUtils.showPermissionDialog(ScanFragment.this.activity, false, false);
                        } else {
                            Dialog dialog = new Dialog(ScanFragment.this.activity);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            View dialogView = LayoutInflater.from(ScanFragment.this.activity).inflate(R.layout.alert_ask_permissions, null);
                            int padding = (int) ScanFragment.this.getResources().getDimension(R.dimen.dimen_30);
                            // The width is the screen width minus dimen_30, and -2 is WRAP_CONTENT
                            // for the height.
                            dialog.setContentView(dialogView, new LinearLayout.LayoutParams(AppUtils.getScreenWidth(ScanFragment.this.activity) - padding, -2));
                            ((TextView) dialogView.findViewById(R.id.content)).setText(R.string.content_access_permission_denied);
                            Button button = (Button) dialogView.findViewById(R.id.allow);
                            int[] themeColor = ResultHelper.getThemeGradientColors(ScanFragment.this.context);
                            button.setBackground(AppUtils.createGradientBackground(ScanFragment.this.activity, themeColor[0], themeColor[1]));
                            button.setOnClickListener(new EventFilterOrConfirmClick(ScanFragment.this, dialog, 1));
                            ((Button) dialogView.findViewById(R.id.cancel)).setOnClickListener(new DialogDismissListener(dialog, NONE));
                            // The dialog is not cancelable, so back presses and outside taps leave
                            // it open.
                            dialog.setCancelable(false);
                            dialog.show();
                        }
                    }

                    @Override
                    public final void onPermissionRationaleShouldBeShown(PermissionRequest permissionRequest, PermissionToken permissionToken) {
                        // No rationale is shown; the request simply continues.
                        permissionToken.continuePermissionRequest();
                    }

                }).check();
    }

    public final void playSoundAndVibrate() {
        // Both preferences are read on the caller's thread; sound defaults to off and vibration to
        // on.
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
                    // Music volume drops to a quarter of its maximum for the beep, so a maximum of
                    // 15 gives 3 by integer division. VolumeRestoreTask restores the old level on
                    // the handler 1500 ms later.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 4, 0);
                    ScanFragment.this.soundPool.play(ScanFragment.this.beepSoundId, 1.0f, 1.0f, 1, 0, 1.0f);
                    ScanFragment.this.handler.postDelayed(new VolumeRestoreTask(audioManager, streamVolume), 1500L);
                }
                // Vibration lasts 300 ms, and the vibrator is looked up even when vibrateOn is
                // false.
                Vibrator vibrator = (Vibrator) ScanFragment.this.context.getSystemService(Context.VIBRATOR_SERVICE);
                if (vibrateOn) {
                    vibrator.vibrate(300);
                }
            }
        });
    }

    public final void toggleFlash() {
        // Nothing changes, flashOn included, unless the camera is bound and both flash views
        // exist.
        if (this.camera != null && this.flashText != null && this.flashIcon != null) {
            try {
                // flashOn flips before enableTorch is called, and if the torch or resource calls
                // throw, the new value is kept.
                this.flashOn = !this.flashOn;
                if (this.flashOn) {
                    this.camera.enableTorch(true);
                    this.flashText.setTextColor(getResources().getColor(R.color.active_flash));
                    this.flashIcon.setImageResource(R.drawable.ic_flash);
                } else {
                    this.camera.enableTorch(false);
                    this.flashText.setTextColor(getResources().getColor(R.color.white));
                    this.flashIcon.setImageResource(R.drawable.ic_flash_off);
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Analyzes camera frames for this fragment; ScanResultCallback reaches the fragment through
     * owner.
     */
    public abstract class ScanAnalyzer implements ImageAnalysis.Analyzer {
        public final ScanFragment owner = ScanFragment.this;
    }
}
