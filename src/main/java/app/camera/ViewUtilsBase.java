/*
 * Gathers several unrelated services behind the interfaces it implements. decode copies an
 * animated image's decoder data into a ByteArrayHolder. encodeText and packQuad turn characters 32
 * to 94 into 6-bit values, pack them four to three bytes onto an EncodingState codeword stream,
 * and hand control back with newEncoding = 0. invokeSetFrame and setVisibility reach hidden View
 * members by reflection, caching the Method or Field in static fields behind fetched flags that
 * every instance shares. The remaining overrides are small factories or fixed results.
 */
package app.camera;

import android.util.Log;
import android.view.View;

import bytes.ByteArrayHolder;

import com.bumptech.glide.manager.g_2;
import com.google.android.gms.internal.ads.c82;
import com.google.android.gms.internal.ads.m1_2;
import com.google.android.gms.internal.ads.n1_2;
import com.google.android.gms.internal.ads.q0_2;
import com.google.android.gms.internal.ads.s6_2;

import components.ComponentLookup;
import components.ResultTextRunnable;

import encoder.EncodingState;
import encoder.ModeEncoder;

import gif.AnimatedImage;

import holder.ResourceHolder;

import modes.ModeSelector;

import resource.WifiFilterClick;

import services.DefaultService;

import supply.CodecSettings;
import supply.InstanceSupplier;

import transcode.DataTranscoder;

import util.ByteBufferHelper;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Signature;
import java.util.concurrent.atomic.AtomicReference;

public class ViewUtilsBase implements DataTranscoder, s6_2, c82, ModeEncoder, ResultTextRunnable, g_2, InstanceSupplier {
    public static final ViewUtilsBase DEFAULT_INSTANCE = new ViewUtilsBase();
    public static final ViewUtilsBase SHARED_INSTANCE = new ViewUtilsBase();


    public static boolean setFrameFetched = false;


    public static Method setFrameMethod = null;


    public static boolean viewFlagsFetched = false;

    public static Field viewFlagsField = null;


    public static ViewUtilsBase cachedInstance = null;

    public static ViewUtilsBase cachedInstance2 = null;


    /**
     * These arrays list attribute ids in a fixed order; a TypedArray obtained with one of them is
     * read by position, so inserting or reordering entries shifts every index that reads it.
     */
    public static final int[] cardViewAttrs = {android.R.attr.minWidth, android.R.attr.minHeight, qrcode.reader.qrscanner.barcodescanner.R.attr.cardBackgroundColor, qrcode.reader.qrscanner.barcodescanner.R.attr.cardCornerRadius, qrcode.reader.qrscanner.barcodescanner.R.attr.cardElevation, qrcode.reader.qrscanner.barcodescanner.R.attr.cardMaxElevation, qrcode.reader.qrscanner.barcodescanner.R.attr.cardPreventCornerOverlap, qrcode.reader.qrscanner.barcodescanner.R.attr.cardUseCompatPadding, qrcode.reader.qrscanner.barcodescanner.R.attr.contentPadding, qrcode.reader.qrscanner.barcodescanner.R.attr.contentPaddingBottom, qrcode.reader.qrscanner.barcodescanner.R.attr.contentPaddingLeft, qrcode.reader.qrscanner.barcodescanner.R.attr.contentPaddingRight, qrcode.reader.qrscanner.barcodescanner.R.attr.contentPaddingTop};
    public static final int[] framingAttrs = {qrcode.reader.qrscanner.barcodescanner.R.attr.zxing_framing_rect_height, qrcode.reader.qrscanner.barcodescanner.R.attr.zxing_framing_rect_width, qrcode.reader.qrscanner.barcodescanner.R.attr.zxing_preview_scaling_strategy, qrcode.reader.qrscanner.barcodescanner.R.attr.zxing_use_texture_view};
    public static final int[] scannerLayoutAttrs = {qrcode.reader.qrscanner.barcodescanner.R.attr.zxing_scanner_layout};
    public static final int[] viewfinderAttrs = {qrcode.reader.qrscanner.barcodescanner.R.attr.zxing_possible_result_points, qrcode.reader.qrscanner.barcodescanner.R.attr.zxing_result_view, qrcode.reader.qrscanner.barcodescanner.R.attr.zxing_viewfinder_laser, qrcode.reader.qrscanner.barcodescanner.R.attr.zxing_viewfinder_mask};

    public ViewUtilsBase() {
    }

    public ViewUtilsBase(Object owner) {
    }

    public ViewUtilsBase(int variant) {
    }

    @Override
    public ResourceHolder decode(ResourceHolder resource, WifiFilterClick options) {
        ByteBufferHelper.SafeArray safeArray;
        byte[] array;
        // Works on a view whose position is independent of the decoder's buffer, so the copy below
        // leaves that buffer's position untouched.
        ByteBuffer asReadOnlyBuffer = ((AnimatedImage) resource.get()).state.loader.decoder.getData().asReadOnlyBuffer();
        AtomicReference atomicReference = ByteBufferHelper.bufferRef;
        if (asReadOnlyBuffer.isReadOnly() || !asReadOnlyBuffer.hasArray()) {
            safeArray = null;
        } else {
            safeArray = new ByteBufferHelper.SafeArray(asReadOnlyBuffer.arrayOffset(), asReadOnlyBuffer.limit(), asReadOnlyBuffer.array());
        }
        // Copies the buffer unless its backing array can be used as a whole.
        if (safeArray == null || safeArray.offset != 0 || safeArray.limit != safeArray.data.length) {
            // A second view is used so that moving its position to 0 does not disturb
            // asReadOnlyBuffer.
            ByteBuffer copySource = asReadOnlyBuffer.asReadOnlyBuffer();
            // Copies bytes 0 up to limit whatever the current position is; a limit of 100 yields a
            // 100-byte array even if position was 40.
            byte[] copy = new byte[copySource.limit()];
            ((Buffer) copySource).position(0);
            copySource.get(copy);
            array = copy;
        } else {
            array = asReadOnlyBuffer.array();
        }
        return new ByteArrayHolder(array);
    }

    @Override
    public void encodeText(EncodingState controller) {
        // Holds pending 6-bit values and is flushed as three bytes each time it reaches four.
        StringBuilder charBuffer = new StringBuilder();
        while (controller.hasMoreCharacters()) {
            int ch = controller.getCurrentChar();

            int nextChar;

            // Characters 32..63 keep their code and 64..94 drop 64, so '5' (53) stays 53 and 'A'
            // (65) becomes 1; anything else goes to ModeSelector.throwIllegalCharacter, and the
            // throw after it stops this path if that call returns.
            if (ch >= 32 && ch <= 63) {
                nextChar = ch;

            } else if (ch < 64 || ch > 94) {
                ModeSelector.throwIllegalCharacter((char) ch);
                throw null;
            } else {
                nextChar = (char) (ch - 64);

            }

            charBuffer.append((char) nextChar);
            controller.pos++;


            if (charBuffer.length() >= 4) {

                controller.codewords.append(packQuad(charBuffer));

                charBuffer.delete(0, 4);

                // After a full quad, encoding stays in this mode only if lookAhead from the new
                // position picks 4 again; otherwise it marks mode 0 and stops with the buffer
                // empty.
                if (ModeSelector.lookAhead(controller.message, controller.pos, 4) != 4) {
                    controller.newEncoding = 0;
                    break;
                }
            }
        }

        // Value 31 closes the mode and is packed together with whatever values remain.
        charBuffer.append((char) 31);
        try {
            int lengthSum = charBuffer.length();
            if (lengthSum == 0) {
                return;
            } else {
                // Only the closing value is pending: if the characters still to encode fit into at
                // most two spare codewords, it returns without writing that value.
                if (lengthSum == 1) {
                    controller.updateSymbolInfo(controller.getCodewordCount());
                    int extraSpace = controller.symbolInfo.dataCapacity - controller.getCodewordCount();
                    int remainingData = controller.message.length() - controller.skipAtEnd;


                    if (remainingData - controller.pos <= extraSpace && extraSpace <= 2) {
                        controller.newEncoding = 0;
                        return;
                    }
                }
                if (lengthSum <= 4) {
                    // lengthSum now counts pending data characters, 0 to 3, excluding the closing
                    // value.
                    lengthSum -= 1;
                    String quadString = packQuad(charBuffer);

                    // isEnd means input is exhausted with at most two pending characters; if 3 or
                    // more codewords are still free after them, the packed bytes are written
                    // instead.
                    boolean isEnd = !controller.hasMoreCharacters() && lengthSum <= 2;
                    if (lengthSum <= 2) {
                        controller.updateSymbolInfo(controller.getCodewordCount() + lengthSum);
                        int availableAfter = controller.symbolInfo.dataCapacity - controller.getCodewordCount();
                        if (availableAfter >= 3) {
                            controller.updateSymbolInfo(quadString.length() + controller.getCodewordCount());
                            isEnd = false;
                        }
                    }

                    if (isEnd) {
                        controller.symbolInfo = null;
                        // Drops the pending characters and steps pos back so mode 0 re-encodes
                        // them; with 2 pending, pos moves back by 2. symbolInfo is cleared so that
                        // it is recomputed.
                        controller.pos -= lengthSum;

                    } else {
                        controller.codewords.append(quadString);
                    }
                    return;
                } else {
                    throw new IllegalStateException("Count must not exceed 4");
                }
            }
        } finally {
            // Runs on every exit from the try, including the early returns and the exception, so
            // the caller always leaves this mode.
            controller.newEncoding = 0;
        }
    }

    public void invokeSetFrame(View view, int left, int top, int right, int bottom) {
        // setFrame is looked up only once; if it is missing, the failure is logged and later calls
        // do nothing.
        if (!setFrameFetched) {
            try {
                Method declaredMethod = View.class.getDeclaredMethod("setFrame", Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE);
                setFrameMethod = declaredMethod;
                declaredMethod.setAccessible(true);
            } catch (NoSuchMethodException e) {
                Log.i("ViewUtilsBase", "Failed to retrieve setFrame method", e);
            }
            setFrameFetched = true;
        }
        Method method = setFrameMethod;
        if (method != null) {
            try {
                // An IllegalAccessException is ignored, while an exception raised inside setFrame
                // has its cause rethrown wrapped in a RuntimeException.
                method.invoke(view, Integer.valueOf(left), Integer.valueOf(top), Integer.valueOf(right), Integer.valueOf(bottom));
            } catch (IllegalAccessException ignored) {
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e.getCause());
            }
        }
    }

    @Override
    public void b() {
    }

    @Override
    public void a(long value) {
    }

    /**
     * Always returns -1 without reading input.
     */
    @Override
    public long c(q0_2 input) {
        return -1L;
    }

    @Override
    public Object createCodec() {
        return new CodecSettings();
    }

    /**
     * With a null provider, the default provider lookup is used, since the two-argument form
     * rejects null; either form throws NoSuchAlgorithmException for an unavailable algorithm.
     */
    @Override
    public Object i(String algorithm, Provider provider) throws NoSuchAlgorithmException {
        return provider == null ? Signature.getInstance(algorithm) : Signature.getInstance(algorithm, provider);
    }

    @Override
    public n1_2 j() {
        return new m1_2(-9223372036854775807L, 0L);
    }

    /**
     * Ignores container and returns a new DefaultService each time.
     */
    @Override
    public Object createComponent(ComponentLookup container) {
        return new DefaultService();
    }

    // Replaces the visibility bits of the view's flags through reflection.
    public void setVisibility(View view, int visibility) {
        // mViewFlags is looked up only once; a failure is logged and later calls leave the view
        // unchanged.
        if (!viewFlagsFetched) {
            try {
                Field declaredField = View.class.getDeclaredField("mViewFlags");
                viewFlagsField = declaredField;
                declaredField.setAccessible(true);
            } catch (NoSuchFieldException ignored) {
                Log.i("ViewUtilsBase", "fetchViewFlagsField: ");
            }
            viewFlagsFetched = true;
        }
        Field field = viewFlagsField;
        if (field != null) {
            try {
                // -13 is ~12, which clears the bits that View.INVISIBLE (4) and View.GONE (8) use
                // before visibility is OR-ed in, so flags 8 with visibility 4 become 4. Any bits
                // of visibility outside 12 would also be set.
                field.setInt(view, (field.getInt(view) & (-13)) | visibility);
            } catch (IllegalAccessException ignored) {
            }
        }
    }

    // Packs up to four 6-bit values into up to three bytes.
    public static String packQuad(StringBuilder charBuffer) {
        int charBufferLen = charBuffer.length();
        // encodeText always has at least the closing value here.
        if (charBufferLen == 0) {
            throw new IllegalStateException("StringBuilder must not be empty");
        }
        // Builds a 24-bit value with the first value highest and missing values as 0; 1,2,3,4
        // gives 270532 (0x0420C4), emitted as the bytes 4, 32, 196.
        int mergeChar = (charBuffer.charAt(0) << 18);
        char value = 0;
        if (charBufferLen >= 2) {
            value = charBuffer.charAt(1);
        }

        mergeChar += (value << 12);
        if (charBufferLen >= 3) {
            value = charBuffer.charAt(2);
        } else {
            value = 0;
        }

        mergeChar += (value << 6);

        if (charBufferLen >= 4) {
            value = charBuffer.charAt(3);
        } else {
            value = 0;
        }

        int merge = mergeChar + value;

        StringBuilder buffer = new StringBuilder(3);

        buffer.append((char) ((merge >> 16) & 255));

        // Emits one byte for one value, two for two, and three for three or four, so a partial
        // quad writes no trailing zero bytes.
        if (charBufferLen >= 2) {
            buffer.append((char) ((merge >> 8) & 255));
        }

        if (charBufferLen >= 3) {
            buffer.append((char) (merge & 255));
        }
        return buffer.toString();
    }

    /**
     * Returns code + 1 for 0..14 and for 16, so 16 gives 17; 15, negative values and anything
     * above 16 give 0.
     */
    public static int mapCodeIndex(int code) {
        switch (code) {
            case 0: return 1;
            case 1: return 2;
            case 2: return 3;
            case 3: return 4;
            case 4: return 5;
            case 5: return 6;
            case 6: return 7;
            case 7: return 8;
            case 8: return 9;
            case 9: return 10;
            case 10: return 11;
            case 11: return 12;
            case 12: return 13;
            case 13: return 14;
            case 14: return 15;
            case 16: return 17;
            default: return 0;
        }
    }
}
