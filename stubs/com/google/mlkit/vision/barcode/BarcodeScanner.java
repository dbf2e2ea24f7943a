/*
 * Stand-in for ML Kit's BarcodeScanner client (com.google.mlkit:barcode-scanning): the ML Kit scanner needs native
 * code that cannot run here. process() hands the decoding to zxing core: the image is turned upright by its rotation,
 * every code in it is decoded (TRY_HARDER, all formats) and each becomes a Barcode; none found gives an empty list, as
 * ML Kit does. The Task is Google's real one (play-services-tasks); its listeners run on the main thread.
 */
package com.google.mlkit.vision.barcode;

import android.graphics.Bitmap;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class BarcodeScanner {

    public Task<List<Barcode>> process(InputImage image) {
        try {
            Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            List<Barcode> barcodes = new ArrayList<>();
            try {
                for (Result result : new GenericMultipleBarcodeReader(new MultiFormatReader())
                        .decodeMultiple(new BinaryBitmap(new HybridBinarizer(upright(image))), hints)) {
                    barcodes.add(new Barcode(result));
                }
            } catch (NotFoundException ignored) {
            }
            return Tasks.forResult(barcodes);
        } catch (RuntimeException e) {
            return Tasks.forException(e);
        }
    }

    // The luminance of the image, turned clockwise by its rotation (ML Kit reads images upright).
    private static LuminanceSource upright(InputImage image) {
        int width = image.getWidth(), height = image.getHeight();
        byte[] luma = new byte[width * height];
        Bitmap bitmap = image.getBitmapInternal();
        if (bitmap != null) {
            int[] argb = new int[width * height];
            bitmap.getPixels(argb, 0, width, 0, 0, width, height);
            luma = new RGBLuminanceSource(width, height, argb).getMatrix();
        } else {
            ByteBuffer buffer = image.getByteBuffer().duplicate();
            buffer.rewind();
            buffer.get(luma);
        }
        for (int turn = 0; turn < image.getRotationDegrees() / 90 % 4; turn++) {
            byte[] turned = new byte[luma.length];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    turned[x * height + (height - 1 - y)] = luma[y * width + x];
                }
            }
            luma = turned;
            int swap = width;
            width = height;
            height = swap;
        }
        return new PlanarYUVLuminanceSource(luma, width, height, 0, 0, width, height, false);
    }
}
