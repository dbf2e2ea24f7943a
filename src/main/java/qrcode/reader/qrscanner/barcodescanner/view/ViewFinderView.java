/*
 * Overlays the camera preview with a dimmed mask outside a framing rectangle, corner brackets
 * joined by thin edge lines, a drag handle at the frame's bottom-right, a laser, and rotating
 * guide text below the frame. The "is_scan_continuously" preference picks the laser style: a line
 * at the frame's centre whose alpha pulses, or a band sweeping up and down. The frame lives in
 * static fields, so it is shared across instances. onSizeChanged seeds those fields and
 * updateFramingRect derives the rect, ratios and handle box from them. Dragging the handle resizes
 * the frame around its centre and restarts the animators, whose listeners set fields that onDraw
 * reads. A pinch scales the camera zoom once setCamera has been called.
 */
package qrcode.reader.qrscanner.barcodescanner.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.LinearInterpolator;

import app.prefs.PreferenceStore;

import comparators.IntAscendingComparator;

import qrcode.reader.qrscanner.barcodescanner.R;

import app.billing.AppUtils;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;

/**
 * This view is overlaid on top of the camera preview. It adds the viewfinder
 * rectangle and partial transparency outside it, as well as the laser scanner
 * animation.
 */
public class ViewFinderView extends View {

    /**
     * Alpha ramp for the continuous-style line, indexed by pulseIndex 0..7; it rises to 255 at
     * index 4 and falls back, so each pulse cycle fades the line in and out.
     */
    public static final int[] laserAlphas = {0, 64, 128, 192, 255, 192, 128, 64};
    /**
     * Frame edges in view pixels, static so every instance shares them and they outlive one view;
     * -1 marks them unset, and onSizeChanged builds a default frame only while left and top are
     * both negative.
     */
    public static int framingLeft = -1;
    public static int framingRight = -1;
    public static int framingTop = -1;
    public static int framingBottom = -1;
    public int cornerLength;
    /**
     * Distance the continuous-style line's top sits above the frame's vertical centre; laserHeight
     * is the line's height.
     */
    public final float laserOffset;
    public final float laserHeight;
    /**
     * Least free space, in pixels, between the frame bottom and the view bottom before onDraw
     * shows the guide text.
     */
    public final float guideTextMargin;
    /**
     * Side of the square drag handle inside the frame's bottom-right corner; it also sizes the
     * touch target in onTouchEvent.
     */
    public final float handleOffset;
    /**
     * Messages cycled by the guide animator, one time slot per entry, so an entry listed twice
     * stays up for two slots.
     */
    public final int[] guideStrings;
    @SuppressLint("UseCompatLoadingForDrawables")
    public final Drawable laserNormalDrawable;

    // Customize laser drawable
    @SuppressLint("UseCompatLoadingForDrawables")
    public Drawable laserDrawable = getResources().getDrawable(R.drawable.laser_shadow_up, null);
    public Paint laserPaint;
    public Paint maskPaint;
    public Paint cornerPaint;
    public Paint edgePaint;
    /**
     * False on forward sweep passes, where the value rises from the frame top, and true on
     * reversed passes; flipped in onAnimationRepeat and reset by stopScanning.
     */
    public boolean scanDown = false;
    /**
     * Band of the sweeping laser, written by the laser animator's update listener and drawn by
     * onDraw when not in continuous mode.
     */
    public int laserTop = 0;
    public int laserLeft = 0;
    public int laserRight = 0;
    public int laserBottom = 0;
    /**
     * Bounds of the drag handle, derived in updateFramingRect from the frame's bottom-right
     * corner.
     */
    public int handleTop = 0;
    public int handleLeft = 0;
    public int handleRight = 0;
    public int handleBottom = 0;
    public TextPaint textPaint;
    public ScaleGestureDetector scaleDetector;
    public Camera camera;
    /**
     * True only from a down on the handle until the next up or cancel; touchStartX/Y hold the
     * point the next move is measured from.
     */
    public boolean dragging = false;
    public int touchStartX = 0;
    public int touchStartY = 0;
    /**
     * Null until the first updateFramingRect call, and onDraw draws nothing while it is null.
     */
    public Rect framingRect;

    public int primaryColor;

    public ValueAnimator laserAnimator;

    /**
     * Current laserAlphas index; the three animators are built lazily by their start methods and
     * reused unless set to null.
     */
    public int pulseIndex;
    public ValueAnimator guideAnimator;
    public ValueAnimator pulseAnimator;
    /**
     * Limits for the frame's right and bottom edges while dragging, set in onSizeChanged; maxX and
     * maxY equal the view width and height.
     */
    public int minX = 0;
    public int minY = 0;
    public int maxX = 0;
    public int maxY = 0;
    /**
     * Read by onDraw: laserActive enables either laser style, guideActive enables the guide text.
     */
    public boolean laserActive = false;
    public boolean guideActive = false;
    /**
     * Frame edges as fractions of the view width or height, refreshed by updateFramingRect and
     * exposed through the getters.
     */
    public float ratioLeftOffSet = 0;
    public float ratioTopOffSet = 0;
    public float ratioRightOffSet = 0;
    public float ratioBottomOffSet = 0;

    /**
     * Message onDraw shows; put back to guide_info_0 when a drag starts.
     */
    public int guideTextRes = R.string.guide_info_0;

    // This constructor is used when the class is built from an XML resource.
    public ViewFinderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Initialize these once for performance rather than calling them every time in onDraw().
        int laserColor = getResources().getColor(R.color.color_laser_normal);
        int maskColor = getResources().getColor(R.color.viewfinder_mask);
        primaryColor = getResources().getColor(R.color.colorPrimary);
        int cornerEdgeColor = getResources().getColor(R.color.colorRippleBlur);
        float cornerWidth = getResources().getDimension(R.dimen.dimen_3);
        laserOffset = getResources().getDimension(R.dimen.dimen_10);
        float guideTextSize = getResources().getDimension(R.dimen.text_size_16);
        laserHeight = getResources().getDimension(R.dimen.dimen_20);
        float cornerEdgeWidth = getResources().getDimension(R.dimen.dimen_07);
        float cornerLen = getResources().getDimension(R.dimen.dimen_25);
        guideTextMargin = getResources().getDimension(R.dimen.dimen_60);
        handleOffset = getResources().getDimension(R.dimen.dimen_35);
        guideStrings = new int[]{
                R.string.guide_info_1,
                R.string.guide_info_2,
                R.string.guide_info_2,
                R.string.guide_info_3
        };
        laserNormalDrawable = getResources().getDrawable(R.drawable.laser_normal, null);
        // Replaces the colorPrimary value read above, so the corner brackets use the accent color.
        primaryColor = AppUtils.getAccentColor(getContext());
        laserPaint = new Paint();
        laserPaint.setAntiAlias(true);
        laserPaint.setColor(laserColor);
        laserPaint.setStyle(Paint.Style.FILL);

        maskPaint = new Paint();
        maskPaint.setColor(maskColor);

        cornerPaint = new Paint();
        cornerPaint.setColor(primaryColor);
        cornerPaint.setStyle(Paint.Style.STROKE);
        cornerPaint.setStrokeWidth(cornerWidth);
        cornerPaint.setAntiAlias(true);

        edgePaint = new Paint();
        edgePaint.setColor(cornerEdgeColor);
        edgePaint.setStyle(Paint.Style.STROKE);
        edgePaint.setStrokeWidth(cornerEdgeWidth);
        edgePaint.setAntiAlias(true);

        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(guideTextSize);
        textPaint.setColor(Color.WHITE);

        // Truncated to whole pixels; it sets the bracket arm length and how far the handle's hit
        // box reaches past the frame.
        cornerLength = (int) cornerLen;
        // ScaleListener is an inner class so it can reach the camera field.
        scaleDetector = new ScaleGestureDetector(getContext(), new ScaleListener());
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Rect frame = getFramingRect();
        if (frame == null) {
            return;
        }

        // The preference is read on every draw, so a style change shows on the next frame: the
        // continuous style fades a fixed line at the frame's centre, the other draws the moving
        // band.
        if (laserActive) {
            boolean scanContinuously = PreferenceStore.getInstance(getContext()).getBoolean("is_scan_continuously", false);
            if (scanContinuously) {
                int middle = (int) (frame.centerY() - laserOffset);
                int alpha = laserAlphas[pulseIndex];
                laserNormalDrawable.setAlpha(alpha);
                // right + 1 lets the line cover the frame's last column.
                laserNormalDrawable.setBounds(frame.left, middle, frame.right + 1, (int) (middle + laserHeight));
                laserNormalDrawable.draw(canvas);
            } else {
                laserDrawable.setBounds(laserLeft, laserTop, laserRight, laserBottom);
                laserDrawable.draw(canvas);
            }
        }

        // draw background color
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        // Four strips cover everything outside the frame, treating frame.right and frame.bottom as
        // inside: a frame spanning 144..856 leaves columns 144 through 856 clear.
        canvas.drawRect(0, 0, width, frame.top, maskPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, maskPaint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, maskPaint);
        canvas.drawRect(0, frame.bottom + 1, width, height, maskPaint);

        // draw 4 corner
        Path path = new Path();
        // Each corner is an L with two arms cornerLength long in cornerPaint, and thinner
        // edgePaint lines join neighbouring corners along each side.
        path.moveTo(frame.left, frame.top + cornerLength);
        path.lineTo(frame.left, frame.top);
        path.lineTo(frame.left + cornerLength, frame.top);
        canvas.drawPath(path, cornerPaint);

        // draw corner edge
        Path pathEdge = new Path();
        pathEdge.moveTo(frame.left + cornerLength, frame.top);
        pathEdge.lineTo(frame.right - cornerLength, frame.top);
        canvas.drawPath(pathEdge, edgePaint);

        path.moveTo(frame.right, frame.top + cornerLength);
        path.lineTo(frame.right, frame.top);
        path.lineTo(frame.right - cornerLength, frame.top);
        canvas.drawPath(path, cornerPaint);

        pathEdge.moveTo(frame.right, frame.top + cornerLength);
        pathEdge.lineTo(frame.right, frame.bottom - cornerLength);
        canvas.drawPath(pathEdge, edgePaint);

        path.moveTo(frame.right, frame.bottom - cornerLength);
        path.lineTo(frame.right, frame.bottom);
        path.lineTo(frame.right - cornerLength, frame.bottom);
        canvas.drawPath(path, cornerPaint);

        pathEdge.moveTo(frame.right - cornerLength, frame.bottom);
        pathEdge.lineTo(frame.left + cornerLength, frame.bottom);
        canvas.drawPath(pathEdge, edgePaint);

        path.moveTo(frame.left, frame.bottom - cornerLength);
        path.lineTo(frame.left, frame.bottom);
        path.lineTo(frame.left + cornerLength, frame.bottom);
        canvas.drawPath(path, cornerPaint);

        pathEdge.moveTo(frame.left, frame.bottom - cornerLength);
        pathEdge.lineTo(frame.left, frame.top + cornerLength);
        canvas.drawPath(pathEdge, edgePaint);

        // draw drop handle
        Drawable handleDrawable = getResources().getDrawable(R.drawable.ic_double_arrow, null);
        // Handle bounds come from updateFramingRect, so the handle follows the frame's
        // bottom-right corner.
        handleDrawable.setBounds(handleLeft, handleTop, handleRight, handleBottom);
        handleDrawable.draw(canvas);

        // Don't draw the guide text when there isn't enough space below the framing rectangle
        if ((maxY - framingBottom) >= guideTextMargin && guideActive) {
            // frame.top + height is frame.bottom, so the text starts a fifth of the top margin
            // below the frame: top 675 and bottom 1325 give y = 1460.
            int yPosition = frame.top + frame.height() + frame.top / 5;
            // Text wraps and centres within the frame width plus 5 px.
            int textLayoutWidth = frame.right - frame.left + 5;
            Layout layout = new StaticLayout(getResources().getString(guideTextRes),
                    textPaint, textLayoutWidth,
                    Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, true);
            // The translate comes after all other drawing and moves the origin to the text's
            // top-left, since StaticLayout draws from (0, 0).
            canvas.translate(frame.left, yPosition);
            layout.draw(canvas);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Every event reaches the scale detector first, so a pinch zooms whatever the switch below
        // does.
        scaleDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                int touchX = (int) event.getX();
                int touchY = (int) event.getY();

                Integer lowerX = handleLeft;
                // The hit box covers the handle and reaches cornerLength past the frame's right
                // and bottom: with right 856, handleOffset 35 and cornerLength 25, x runs 821 to
                // 881.
                Integer upperX = handleRight + cornerLength;
                if (lowerX == null || upperX == null)
                    throw new IllegalArgumentException(
                            "Elements in a range must not be null: element1=" + lowerX + ", element2=" + upperX);
                // Swapping keeps lower no greater than upper for the range tests below.
                if (IntAscendingComparator.INSTANCE.compare(lowerX, upperX) >= 1) {
                    Integer temp = upperX;
                    upperX = lowerX;
                    lowerX = temp;
                }

                Integer lowerY = handleTop;
                Integer upperY = handleBottom + cornerLength;
                if (lowerY == null || upperY == null)
                    throw new IllegalArgumentException(
                            "Elements in a range must not be null: element1=" + lowerY + ", element2=" + upperY);
                if (IntAscendingComparator.INSTANCE.compare(lowerY, upperY) >= 1) {
                    Integer temp = upperY;
                    upperY = lowerY;
                    lowerY = temp;
                }

                // Only start dragging when the touch is on the drop handle
                Integer x = touchX;
                if ((x == null)
                        || IntAscendingComparator.INSTANCE.compare(x, lowerX) <= -1
                        || IntAscendingComparator.INSTANCE.compare(x, upperX) >= 1) {
                    // Still consumed, so later events of the gesture arrive, but dragging stays
                    // false and the moves do nothing.
                    return true;
                }
                Integer y = touchY;
                if ((y == null)
                        || IntAscendingComparator.INSTANCE.compare(y, lowerY) <= -1
                        || IntAscendingComparator.INSTANCE.compare(y, upperY) >= 1) {
                    return true;
                }
                dragging = true;

                touchStartX = touchX;
                touchStartY = touchY;

                // Animations stop while the frame changes size and are restarted on up or cancel.
                boolean scanContinuously = PreferenceStore.getInstance(getContext()).getBoolean("is_scan_continuously", false);
                if (!scanContinuously) {
                    stopScanning();
                    try {
                        guideActive = false;
                        if (guideAnimator != null) {
                            guideAnimator.end();
                        }
                        // Set after end(), which may still run the guide update listener once.
                        guideTextRes = R.string.guide_info_0;
                    } catch (Exception e) {
                        // skip
                    }
                    // Dropping the laser animator makes startLaserScan build a new one, because
                    // its sweep range is captured from the frame when it is created.
                    laserAnimator = null;
                } else {
                    try {
                        laserActive = false;
                        if (pulseAnimator != null) {
                            pulseAnimator.end();
                        }
                        // Reset after end(), which can push the final value 7 through the pulse
                        // listener.
                        pulseIndex = 0;
                    } catch (Exception e) {
                        // skip
                    }
                    pulseAnimator = null;
                }
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                int touchX = (int) event.getX();
                int touchY = (int) event.getY();

                if (!dragging) {
                    return true;
                }

                // A move that leaves either coordinate unchanged is ignored and keeps the start
                // point, so only diagonal motion resizes.
                if (touchX == touchStartX) {
                    return true;
                }

                if (touchY == touchStartY) {
                    return true;
                }

                // Opposite edges move by the same offset, keeping the frame centred: dragging
                // right by 10 turns 144..856 into 134..866, and dragging left shrinks it.
                if (touchX > touchStartX) {
                    int offSetX = touchX - touchStartX;
                    framingLeft = framingLeft - offSetX;
                    framingRight = framingRight + offSetX;
                } else {
                    int offSetX = touchStartX - touchX;
                    framingLeft = framingLeft + offSetX;
                    framingRight = framingRight - offSetX;
                }

                if (touchY > touchStartY) {
                    int offSetY = touchY - touchStartY;
                    framingTop = framingTop - offSetY;
                    framingBottom = framingBottom + offSetY;
                } else {
                    int offSetY = touchStartY - touchY;
                    framingTop = framingTop + offSetY;
                    framingBottom = framingBottom - offSetY;
                }

                boolean hasNewBounds = false;
                // With a 1000 px wide view, reaching maxX 1000 gives 0..1000, and falling to minX
                // 625 gives 375..625, a quarter-width frame centred at 500. After a clamp
                // touchStartX is kept, so later motion is measured from the old start.
                if (framingRight >= maxX) {
                    framingRight = maxX;
                    framingLeft = 0;
                    hasNewBounds = true;
                } else if (framingRight <= minX) {
                    framingLeft = minX - (int) (getWidth() * 0.25f);
                    framingRight = minX;
                    hasNewBounds = true;
                }
                if (!hasNewBounds) {
                    touchStartX = touchX;
                }

                hasNewBounds = false;
                // Same for the vertical edges: in a 1000 by 2000 view the floor is 875..1125 (minY
                // 1125 less a quarter of the width) and the ceiling 0..2000.
                if (framingBottom >= maxY) {
                    framingBottom = maxY;
                    framingTop = 0;
                    hasNewBounds = true;
                } else if (framingBottom <= minY) {
                    framingTop = minY - (int) (getWidth() * 0.25f);
                    framingBottom = minY;
                    hasNewBounds = true;
                }

                if (!hasNewBounds) {
                    touchStartY = touchY;
                }

                // The break that follows leads to invalidate, so the resized frame is drawn.
                updateFramingRect(framingLeft, framingTop, framingRight, framingBottom);
            }
            break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                // Restarts the style the preference now selects; a new laser animator picks up the
                // resized frame.
                if (dragging) {
                    boolean scanContinuously = PreferenceStore.getInstance(getContext()).getBoolean("is_scan_continuously", false);
                    if (!scanContinuously) {
                        startLaserScan();
                        startGuideAnimation();
                    } else {
                        startPulseAnimation();
                    }
                    dragging = false;
                }
                touchStartX = 0;
                touchStartY = 0;
            }
            // Up and cancel return without invalidate; the restarted animators trigger the
            // redraws.
            return true;
            default:
                // Other actions are consumed without any change.
                return true;
        }
        invalidate();
        return true;
    }

    /**
     * Pinch zoom does nothing until a camera is set.
     */
    public void setCamera(Camera camera) {
        this.camera = camera;
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The animators repeat without end and their listeners hold this view, so they stop with
        // it. The screen's resume starts them again.
        for (ValueAnimator animator : new ValueAnimator[]{laserAnimator, pulseAnimator, guideAnimator}) {
            // cancel leaves the fields set, so a later start call reuses each animator with its
            // original range.
            if (animator != null) {
                animator.cancel();
            }
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public final void startLaserScan() {

        // A fresh up-shadow and the band's x bounds come from the current frame on every call,
        // with 2 px added on the right.
        laserDrawable = getResources().getDrawable(R.drawable.laser_shadow_up, null);
        laserActive = true;
        laserLeft = framingLeft;
        laserRight = framingRight + 2;
        if (laserAnimator == null) {

            // The sweep runs from the frame top to 60 px past its bottom, 2.5 s per pass after a 1
            // s delay, reversing on each repeat; 60 px is the band height.
            int startY = framingTop;
            int endY = framingBottom + 60;
            laserAnimator = ValueAnimator.ofInt(startY, endY);
            laserAnimator.setRepeatCount(ValueAnimator.INFINITE);
            laserAnimator.setRepeatMode(ValueAnimator.REVERSE);
            laserAnimator.setInterpolator(new LinearInterpolator());
            laserAnimator.setDuration(2500);
            laserAnimator.setStartDelay(1000);
            laserAnimator.addUpdateListener(valueAnimator -> {
                int value = (int) valueAnimator.getAnimatedValue();
                int offSet = 60;
                // The band is at most 60 px and stays inside the frame: near startY its top stays
                // at startY, and near endY its bottom is pinned at endY - 60, which is
                // framingBottom. With top 675, bottom 1325 and endY 1385, value 700 gives
                // 675..700, 1000 gives 940..1000 and 1365 gives 1305..1325.
                if (scanDown) {
                    if ((value - startY) < offSet) {
                        laserTop = startY;
                        laserBottom = value;
                    } else if ((endY - value) < offSet) {
                        laserTop = value - 60;
                        laserBottom = laserTop + (endY - value);
                    } else {
                        laserTop = value - 60;
                        laserBottom = laserTop + 60;
                    }
                } else {
                    if ((endY - value) < offSet) {
                        laserTop = value - 60;
                        laserBottom = laserTop + (endY - value);
                    } else if ((value - startY) < offSet) {
                        laserBottom = value;
                        laserTop = value - (value - startY);
                    } else {
                        laserTop = value - 60;
                        laserBottom = laserTop + 60;
                    }
                }
                invalidate();
            });

            laserAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    // Each repeat flips direction and swaps the shadow: up-shadow while the value
                    // rises, down-shadow while it falls.
                    scanDown = !scanDown;
                    Drawable shadowDrawable = scanDown ?
                            getResources().getDrawable(R.drawable.laser_shadow_down, null)
                            : getResources().getDrawable(R.drawable.laser_shadow_up, null);
                    laserDrawable = shadowDrawable;
                }
            });
            laserAnimator.start();
        } else {
            if (laserAnimator != null) {
                // An existing animator restarts with the range it was built with.
                laserAnimator.start();
            }
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public final void startPulseAnimation() {
        laserActive = true;
        if (pulseAnimator == null) {
            // Values 0..7 match the laserAlphas indexes; over 1300 ms each of 0..6 lasts about 186
            // ms, and 7 comes only at a cycle's end.
            pulseAnimator = ValueAnimator.ofInt(0, 7);
            pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
            pulseAnimator.setRepeatMode(ValueAnimator.RESTART);
            pulseAnimator.setInterpolator(new LinearInterpolator());
            pulseAnimator.setDuration(1300);
            pulseAnimator.addUpdateListener(animator -> {
                int value = (int) animator.getAnimatedValue();
                pulseIndex = value;
                invalidate();
            });
            pulseAnimator.start();
        } else {
            if (pulseAnimator != null) {
                pulseAnimator.start();
            }
        }
    }

    public final void startGuideAnimation() {
        guideActive = true;
        if (guideAnimator == null) {
            // The range 0..length is inclusive: 9 s splits into four slots of about 2.25 s, and
            // the value equal to length, seen only at a cycle's end, is skipped by the guard
            // below.
            guideAnimator = ValueAnimator.ofInt(0, guideStrings.length);
            guideAnimator.setRepeatCount(ValueAnimator.INFINITE);
            guideAnimator.setRepeatMode(ValueAnimator.RESTART);
            guideAnimator.setDuration(9000);
            // During the 3 s delay guideTextRes keeps its previous value, such as guide_info_0
            // after a drag.
            guideAnimator.setStartDelay(3000);
            guideAnimator.addUpdateListener(valueAnimator -> {
                int value = (int) valueAnimator.getAnimatedValue();
                if (value < guideStrings.length) {
                    guideTextRes = guideStrings[value];
                    invalidate();
                }
            });
            guideAnimator.start();
        } else {
            if (guideAnimator != null) {
                guideAnimator.start();
            }
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public final void stopScanning() {
        try {
            // laserActive is cleared first so draws stop; the resets after end() override any
            // final value it pushes through the listener, and scanDown false pairs with the
            // up-shadow for the next sweep.
            laserActive = false;
            if (laserAnimator != null) {
                laserAnimator.end();
            }
            laserDrawable = getResources().getDrawable(R.drawable.laser_shadow_up, null);
            scanDown = false;
            laserTop = 0;
            laserLeft = 0;
            laserRight = 0;
            laserBottom = 0;
        } catch (Exception e) {
            // Skip
        }
    }

    /**
     * Ratios divide by the view size: in a 1000 px wide view a left edge of 144 gives 0.144. The
     * handle is the handleOffset square ending at the frame's bottom-right: right 856, bottom 1325
     * and offset 35 give 821..856 by 1290..1325.
     */
    public final synchronized void updateFramingRect(int left, int top, int right, int bottom) {
        framingRect = new Rect(left, top, right, bottom);
        ratioLeftOffSet = (float) framingRect.left / this.getWidth();
        ratioTopOffSet = (float) framingRect.top / this.getHeight();
        ratioRightOffSet = (float) framingRect.right / this.getWidth();
        ratioBottomOffSet = (float) framingRect.bottom / this.getHeight();
        handleTop = (int) (framingRect.bottom - handleOffset);
        handleLeft = (int) (framingRect.right - handleOffset);
        handleRight = framingRect.right;
        handleBottom = framingRect.bottom;
    }

    //Getter
    public Rect getFramingRect() {
        return framingRect;
    }

    public float getRatioLeftOffSet() {
        return ratioLeftOffSet;
    }

    public float getRatioTopOffSet() {
        return ratioTopOffSet;
    }

    public float getRatioRightOffSet() {
        return ratioRightOffSet;
    }

    public float getRatioBottomOffSet() {
        return ratioBottomOffSet;
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        // maxX and maxY reduce to w and h, minX is 0.625 w and minY is half of (0.25 w + h): a
        // 1000 by 2000 view gives 625, 1125, 1000 and 2000.
        minX = (int) ((w * 0.25f + w) / 2);
        minY = (int) ((w * 0.25f + h) / 2);
        maxX = (int) ((w * 1f + w) / 2);
        maxY = (int) ((h * 1f + h) / 2);
        if ((framingLeft < 0) && (framingTop < 0)) {
            // Default frame is 0.7125 w by 0.65 w, centred: a 1000 by 2000 view gives 144..856 by
            // 675..1325. Later size changes keep the existing frame.
            int width = (int) (w * 0.7125f);
            int height = (int) (w * 0.65f);
            framingLeft = (w - width) / 2;
            framingTop = (h - height) / 2;
            framingRight = framingLeft + width;
            framingBottom = framingTop + height;
        }
        // Runs on every size change, so the ratios and handle follow the new size even when the
        // frame is kept.
        updateFramingRect(framingLeft, framingTop, framingRight, framingBottom);
    }

    public final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public final boolean onScale(ScaleGestureDetector detector) {
            // Multiplies the current zoom by this step's scale factor: zoom 2.0 with factor 1.05
            // requests 2.1.
            if (camera != null) {
                CameraControl cameraControl = camera.getCameraControl();
                float zoomLevel = camera.getCameraInfo().getZoomState().getValue().getZoomRatio();
                cameraControl.setZoomRatio(detector.getScaleFactor() * zoomLevel);
            }
            return true;
        }
    }

}
