/*
 * Stand-in for ML Kit's InputImage (com.google.mlkit:vision-common): the ML Kit scanner needs native code that cannot
 * run here. Holds a camera frame (NV21/YV12 bytes, luma first) or a bitmap for the BarcodeScanner stand-in. Only the members the app and
 * that scanner call.
 */
package com.google.mlkit.vision.common;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

public class InputImage {
    public static final int IMAGE_FORMAT_BITMAP = -1;
    public static final int IMAGE_FORMAT_NV21 = 17;

    private final Bitmap bitmap;
    private final ByteBuffer byteBuffer;
    private final int width;
    private final int height;
    private final int rotationDegrees;
    private final int format;

    private InputImage(Bitmap bitmap, ByteBuffer byteBuffer, int width, int height, int rotationDegrees, int format) {
        if (rotationDegrees % 90 != 0) throw new IllegalArgumentException("Invalid rotation. Only 0, 90, 180, 270 are supported currently.");
        this.bitmap = bitmap;
        this.byteBuffer = byteBuffer;
        this.width = width;
        this.height = height;
        this.rotationDegrees = rotationDegrees;
        this.format = format;
    }

    public static InputImage fromBitmap(Bitmap bitmap, int rotationDegrees) {
        return new InputImage(bitmap, null, bitmap.getWidth(), bitmap.getHeight(), rotationDegrees, IMAGE_FORMAT_BITMAP);
    }

    public static InputImage fromByteBuffer(ByteBuffer byteBuffer, int width, int height, int rotationDegrees, int format) {
        return new InputImage(null, byteBuffer, width, height, rotationDegrees, format);
    }

    public Bitmap getBitmapInternal() { return bitmap; }

    public ByteBuffer getByteBuffer() { return byteBuffer; }

    public int getWidth() { return width; }

    public int getHeight() { return height; }

    public int getRotationDegrees() { return rotationDegrees; }

    public int getFormat() { return format; }
}
