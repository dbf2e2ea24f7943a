package app.codec;

import android.graphics.Color;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.internal.ads.c82;
import com.google.android.gms.internal.ads.fr1;
import com.google.android.gms.internal.ads.gh0;
import com.google.android.gms.internal.ads.hr1;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.y4_2;

import components.ComponentLookup;
import components.ResultTextRunnable;

import encoder.EncodingState;
import encoder.ModeEncoder;

import json.JsonCursor;
import json.JsonFormatException;

import modes.ModeSelector;

import modules.DependentService;

import network.HttpConnectionResult;

import parser.JsonValueParser;

import resource.AppUtils;
import resource.WifiFilterClick;

import services.ServiceDependency;

import util.ByteBufferHelper;

import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.Iterator;

public class DataMatrixEncoder implements AppUtils, hr1, c82, ModeEncoder, ResultTextRunnable, JsonValueParser {
    public static final DataMatrixEncoder INSTANCE = new DataMatrixEncoder();
    public static final int[] drawableAttrs = {android.R.attr.dither, android.R.attr.visible, android.R.attr.variablePadding, android.R.attr.constantSize, android.R.attr.enterFadeDuration, android.R.attr.exitFadeDuration};
    public static final int[] layerAttrs = {android.R.attr.id, android.R.attr.drawable};
    public static final int[] transitionAttrs = {android.R.attr.drawable, android.R.attr.toId, android.R.attr.fromId, android.R.attr.reversible};
    public static final DataMatrixEncoder DEFAULT_INSTANCE = new DataMatrixEncoder();

    public DataMatrixEncoder() {
    }

    // Packs the first three values of the buffer into two codewords.
    public static void writeTriplet(EncodingState controller, StringBuilder buffer) {
        int firstCode = buffer.charAt(0) * 1600;
        int secondCode = buffer.charAt(1) * 40;
        int thirdCode = buffer.charAt(2);

        int totalValue = firstCode + secondCode + thirdCode + 1;

        char firstByte = (char) (totalValue / 256);
        char secondByte = (char) (totalValue % 256);

        String result = new String(new char[]{firstByte, secondByte});

        controller.codewords.append(result);
        buffer.delete(0, 3);
    }

    // Returns 0 when the bytes end a valid UTF-8 sequence, -1 when malformed, otherwise the pending partial state.
    public static int utf8Error(int state, byte[] bytes, int index, int limit) {
        int nextIndex;
        int complete = 0;

        if (state != 0) {
            if (index >= limit) {
                return state;
            }
            byte byte1 = (byte) state;
            if (byte1 < -32) {
                if (byte1 < -62 || bytes[index] > -65) {
                    return -1;
                }
                nextIndex = index + 1;
            } else if (byte1 < -16) {
                byte byte2 = (byte) ((state >> 8) ^ (-1));
                if (byte2 == 0) {
                    nextIndex = index + 1;
                    byte2 = bytes[index];
                    if (nextIndex >= limit) {
                        return y4_2.e(byte1, byte2);
                    }
                    index = nextIndex;
                }
                if (byte2 > -65 || (byte1 == -32 && byte2 < -96) || (byte1 == -19 && byte2 >= -96)) {
                    return -1;
                }
                nextIndex = index + 1;
                if (bytes[index] > -65) {
                    return -1;
                }
            } else {
                int byte2 = (byte) ((state >> 8) ^ (-1));
                int byte3;
                if (byte2 == 0) {
                    int next = index + 1;
                    byte2 = bytes[index];
                    if (next >= limit) {
                        return y4_2.e(byte1, byte2);
                    }
                    index = next;
                    byte3 = 0;
                } else {
                    byte3 = state >> 16;
                }
                if (byte3 == 0) {
                    int next = index + 1;
                    byte nextByte = bytes[index];
                    if (next >= limit) {
                        return (byte1 > -12 || byte2 > -65 || nextByte > -65) ? -1 : (byte2 << 8) ^ byte1 ^ (nextByte << 16);
                    }
                    index = next;
                    byte3 = nextByte;
                }
                if (byte2 > -65 || (((byte2 + 112) + (byte1 << 28)) >> 30) != 0 || byte3 > -65) {
                    return -1;
                }
                nextIndex = index + 1;
                if (bytes[index] > -65) {
                    return -1;
                }
            }
            index = nextIndex;
        }
        while (index < limit && bytes[index] >= 0) {
            index++;
        }
        if (index < limit) {
            while (index < limit) {
                int next = index + 1;
                byte lead = bytes[index];
                if (lead < 0) {
                    if (lead < -32) {
                        if (next >= limit) {
                            return lead;
                        }
                        if (lead < -62) {
                            return -1;
                        }
                        index = next + 1;
                        if (bytes[next] > -65) {
                            return -1;
                        }
                    } else if (lead < -16) {
                        if (next >= limit - 1) {
                            return y4_2.a(next, limit, bytes);
                        }
                        int after = next + 1;
                        byte second = bytes[next];
                        if (second > -65 || (lead == -32 && second < -96) || (lead == -19 && second >= -96)) {
                            return -1;
                        }
                        index = after + 1;
                        if (bytes[after] > -65) {
                            return -1;
                        }
                    } else {
                        if (next >= limit - 2) {
                            return y4_2.a(next, limit, bytes);
                        }
                        int third = next + 1;
                        byte second = bytes[next];
                        if (second <= -65 && (((second + 112) + (lead << 28)) >> 30) == 0) {
                            int fourth = third + 1;
                            if (bytes[third] > -65) {
                                return -1;
                            }
                            index = fourth + 1;
                            if (bytes[fourth] > -65) {
                                return -1;
                            }
                            continue;
                        }
                        return -1;
                    }
                } else {
                    index = next;
                }
            }
            return complete;
        }
        return complete;
    }

    @Override
    public boolean encode(Object obj, File dest, WifiFilterClick options) {
        ByteBuffer byteBuffer = (ByteBuffer) obj;
        try {
            ByteBufferHelper.writeToFile(byteBuffer, dest);
            return true;
        } catch (IOException e) {
            if (!Log.isLoggable("ByteBufferEncoder", Log.DEBUG)) {
                return false;
            }
            Log.d("ByteBufferEncoder", "Failed to write data", e);
            return false;
        }
    }

    public int retreatAndEncode(EncodingState controller, StringBuilder buffer, StringBuilder result, int currentPos) {
        int len = buffer.length();
        buffer.delete(len - currentPos, len);

        controller.pos--;

        int codeCount = this.encodeChar(controller.getCurrentChar(), result);

        controller.symbolInfo = null;
        return codeCount;
    }

    @Override
    public void encodeText(EncodingState controller) {
        StringBuilder tempBuffer = new StringBuilder();
        while (controller.hasMoreCharacters()) {
            char charAt = controller.getCurrentChar();
            controller.pos++;
            int encodedCode = encodeChar(charAt, tempBuffer);

            int availableCodes = (tempBuffer.length() / 3) << 1;
            int capacity = controller.getCodewordCount() + availableCodes;
            controller.updateSymbolInfo(capacity);
            int remainingCodes = controller.symbolInfo.dataCapacity - capacity;

            if (!controller.hasMoreCharacters()) {
                StringBuilder stringBuilder = new StringBuilder();
                if (tempBuffer.length() % 3 == 2 && (remainingCodes < 2 || remainingCodes > 2)) {
                    encodedCode = retreatAndEncode(controller, tempBuffer, stringBuilder, encodedCode);
                }
                while ((tempBuffer.length() % 3 == 1 && ((encodedCode <= 3 && remainingCodes != 1) || encodedCode > 3))) {
                    encodedCode = retreatAndEncode(controller, tempBuffer, stringBuilder, encodedCode);
                }
                break;
            }

            if (tempBuffer.length() % 3 != 0) {
                continue;
            }

            int nextPos = controller.pos;
            int blockSize = getBlockSize();
            if (ModeSelector.lookAhead(controller.message, nextPos, blockSize) != getBlockSize()) {
                controller.newEncoding = 0;
                break;
            }
        }
        finishEncoding(controller, tempBuffer);
    }

    public void finishEncoding(EncodingState controller, StringBuilder tempBuffer) {
        int availableCodes = (tempBuffer.length() / 3) << 1;
        int tailLength = tempBuffer.length() % 3;
        int capacity = controller.getCodewordCount() + availableCodes;
        controller.updateSymbolInfo(capacity);
        int remainingCodes = controller.symbolInfo.dataCapacity - capacity;

        if (tailLength == 2) {
            tempBuffer.append('\u0000');
            while (tempBuffer.length() >= 3) {
                writeTriplet(controller, tempBuffer);
            }
            if (controller.hasMoreCharacters()) {
                controller.writeCodeword('þ');
            }
        } else {
            if (remainingCodes == 1 && tailLength == 1) {
                while (tempBuffer.length() >= 3) {
                    writeTriplet(controller, tempBuffer);
                }
                if (controller.hasMoreCharacters()) {
                    controller.writeCodeword('þ');
                }
                controller.pos--;
            } else if (tailLength == 0) {
                while (tempBuffer.length() >= 3) {
                    writeTriplet(controller, tempBuffer);
                }
                if (remainingCodes <= 0 && !controller.hasMoreCharacters()) {
                    controller.newEncoding = 0;
                    return;
                }
                controller.writeCodeword('þ');
            } else {
                throw new IllegalStateException("Unexpected case. Please report!");
            }
        }
        controller.newEncoding = 0;
    }

    public DataMatrixEncoder(int variant) {

    }

    public static HttpConnectionResult openHttpStream(String urlString) throws IOException {
        HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(urlString).openConnection();
        httpURLConnection.setRequestMethod("GET");
        httpURLConnection.connect();
        return new HttpConnectionResult(httpURLConnection);
    }

    public static void assertMainThread() {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException("Must be called from the main thread.");
        }
    }

    @Override
    public Iterator c(gh0 source, CharSequence charSequence) {
        return new fr1(source, charSequence);
    }

    // Appends the values for one character and returns how many were appended.
    public int encodeChar(char ch, StringBuilder stringBuilder) {
        char newCh;
        int ascii = ch;

        if (ascii == 32) {
            newCh = (char) 3;
        } else if (ascii < 48 || ascii > 57) {
            if (ascii < 65 || ascii > 90) {
                if (ascii >= 0 && ascii <= 31) {
                    stringBuilder.append((char) 0);
                    newCh = ch;
                } else if (ascii >= 33 && ascii <= 47) {
                    stringBuilder.append((char) 1);
                    newCh = (char) (ascii - 33);
                } else if (ascii >= 58 && ascii <= 64) {
                    stringBuilder.append((char) 1);
                    newCh = (char) ((ascii - 58) + 15);
                } else if (ascii >= 91 && ascii <= 95) {
                    stringBuilder.append((char) 1);
                    newCh = (char) ((ascii - 91) + 22);
                } else if (ascii >= 96 && ascii <= 127) {
                    stringBuilder.append((char) 2);
                    newCh = (char) (ascii - 96);
                } else {
                    if (ascii < 128) {
                        throw new IllegalArgumentException("Illegal character: " + ch);
                    }
                    stringBuilder.append("\u0001\u001e");
                    return encodeChar((char) (ascii - 128), stringBuilder) + 2;
                }
                stringBuilder.append(newCh);
                return 2;
            } else {
                newCh = (char) ((ascii - 65) + 14);
            }
        } else {
            newCh = (char) ((ascii - 48) + 4);
        }

        stringBuilder.append(newCh);
        return 1;
    }

    public int getBlockSize() {
        return 1;
    }

    @Override
    public Object i(String algorithm, Provider provider) throws NoSuchAlgorithmException {
        return provider == null ? KeyPairGenerator.getInstance(algorithm) : KeyPairGenerator.getInstance(algorithm, provider);
    }

    @Override
    public Object createComponent(ComponentLookup container) {
        container.get(ServiceDependency.class);
        return new DependentService();
    }

    public void checkInterrupted() throws InterruptedIOException {
        if (Thread.interrupted()) {
            Thread.currentThread().interrupt();
            throw new InterruptedIOException("interrupted");
        }
    }

    @Override
    public Object parseColor(JsonCursor reader, float scale) throws JsonFormatException {
        boolean isArray = reader.peek() == 1;

        if (isArray) {
            reader.beginArray();
        }

        double red = reader.nextDouble();
        double green = reader.nextDouble();
        double blue = reader.nextDouble();
        double alpha = reader.peek() == 7 ? reader.nextDouble() : 1.0D;

        if (isArray) {
            reader.endArray();
        }

        // Values given in the 0..1 range are scaled up to 0..255.
        if (red <= 1.0D && green <= 1.0D && blue <= 1.0D) {
            red *= 255.0D;
            green *= 255.0D;
            blue *= 255.0D;
            if (alpha <= 1.0D) {
                alpha *= 255.0D;
            }
        }

        return Color.argb((int) alpha, (int) red, (int) green, (int) blue);
    }
}
