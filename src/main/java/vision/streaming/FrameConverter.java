/*
 * Produces an NV21 byte buffer from a frame. NV21 frames return their own buffer, and YV12 frames
 * are reordered into a new direct buffer. Bitmap frames are converted pixel by pixel from RGB to
 * Y, V and U values. Unsupported formats end in an exception raised through sneakyThrow.
 */
package vision.streaming;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.internal.Preconditions;
import com.google.mlkit.vision.common.InputImage;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class FrameConverter {
    public static ByteBuffer toByteBuffer(@RecentlyNonNull ka.a_2 frame) {
        int format = frame.f;
        if (format != InputImage.IMAGE_FORMAT_BITMAP) {
            if (format == ImageFormat.NV21) {
                // The layout already matches, so the frame's own buffer is returned as it is.
                ByteBuffer buffer = frame.b;
                Preconditions.checkNotNull(buffer);
                return buffer;
            }
            if (format == ImageFormat.YUV_420_888) {
                Preconditions.checkNotNull(null);
                throw null;
            } else if (format == ImageFormat.YV12) {
                // YV12 to NV21: copy the Y plane, then interleave the V and U planes.
                ByteBuffer byteBuffer = frame.b;
                Preconditions.checkNotNull(byteBuffer);
                ((Buffer) byteBuffer).rewind();
                int limit = byteBuffer.limit();
                // The buffer holds a Y plane plus two quarter-size chroma planes, six equal parts
                // in all: a 600-byte buffer gives chromaSize 100 and lumaSize 400.
                int chromaSize = limit / 6;
                int lumaSize = chromaSize * 4;
                ByteBuffer converted = ByteBuffer.allocateDirect(limit);
                for (int index = 0; index < lumaSize; index++) {
                    converted.put(index, byteBuffer.get(index));
                }
                int interleavedSize = chromaSize + chromaSize;
                // Even indexes read the V plane and odd ones read the U plane, each at offset
                // index / 2: with chromaSize 100, output bytes 400 and 401 come from input 400 and
                // 500.
                for (int index = 0; index < interleavedSize; index++) {
                    converted.put(lumaSize + index, byteBuffer.get(((index % 2) * chromaSize) + lumaSize + (index / 2)));
                }
                return converted;
            } else {
                throw sneakyThrow(new ba.a_2("Unsupported image format", 13));
            }
        } else {
            Bitmap bitmap = frame.a;
            Preconditions.checkNotNull(bitmap);
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int pixelCount = width * height;
            int[] pixels = new int[pixelCount];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            // Chroma dimensions round up, so a 5 by 3 bitmap gets 2 chroma rows and 3 columns, and
            // a buffer of 15 + 2 * 2 * 3 = 27 bytes.
            int chromaRows = (int) Math.ceil(height / 2.0d);
            int chromaColumns = (int) Math.ceil(width / 2.0d);
            // NV21 layout: full Y plane followed by interleaved V/U samples.
            ByteBuffer buffer = ByteBuffer.allocateDirect((chromaRows + chromaRows) * chromaColumns + pixelCount);
            int chromaIndex = pixelCount;
            int lumaIndex = 0;
            int pixelIndex = 0;
            int row = 0;
            while (row < height) {
                int column = 0;
                while (column < width) {
                    int pixel = pixels[pixelIndex];
                    int red = (pixel >> 16) & 255;
                    int green = (pixel >> 8) & 255;
                    int blue = pixel & 255;
                    // Fixed-point coefficients scaled by 256: adding 128 before the shift rounds,
                    // and the trailing offset centres the value.
                    int v = (((((red * 112) - (green * 94)) - (blue * 18)) + 128) >> 8) + 128;
                    int u = (((((red * -38) - (green * 74)) + (blue * 112)) + 128) >> 8) + 128;
                    buffer.put(lumaIndex, (byte) Math.min(255, (((((red * 66) + (green * 129)) + (blue * 25)) + 128) >> 8) + 16));
                    lumaIndex++;
                    // The parity test uses pixelIndex, which counts across all rows from the first
                    // pixel, rather than the column.
                    if (row % 2 == 0 && pixelIndex % 2 == 0) {
                        buffer.put(chromaIndex, (byte) Math.min(255, v));
                        chromaIndex++;
                        buffer.put(chromaIndex, (byte) Math.min(255, u));
                        chromaIndex++;
                    }
                    pixelIndex++;
                    column++;
                }
                row++;
            }
            return buffer;
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
