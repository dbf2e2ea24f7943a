/*
 * Bundles unrelated callbacks and helpers in one class with no instance fields. The interface
 * methods cast their argument and forward to it, log, or return a fixed answer. Static helpers
 * convert hex, build AVC and HEVC codec strings, read JSON string lists, compare nullably and
 * sample a bit grid through a perspective transform. Two crypto methods turn AES-GCM-SIV
 * parameters into a key template, and two more parse AES-EAX parameters and AES-CMAC keys back
 * from their type URL and serialized bytes. Because no instance state exists, the many static
 * instances share only the static arrays and helper objects, and calls need no particular order.
 */
package androidx.lifecycle;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.internal.ads.a52;
import com.google.android.gms.internal.ads.aw;
import com.google.android.gms.internal.ads.c32;
import com.google.android.gms.internal.ads.c82;
import com.google.android.gms.internal.ads.d02;
import com.google.android.gms.internal.ads.d32;
import com.google.android.gms.internal.ads.d62;
import com.google.android.gms.internal.ads.da2;
import com.google.android.gms.internal.ads.e02;
import com.google.android.gms.internal.ads.et;
import com.google.android.gms.internal.ads.fm2;
import com.google.android.gms.internal.ads.ht;
import com.google.android.gms.internal.ads.hy1;
import com.google.android.gms.internal.ads.i32;
import com.google.android.gms.internal.ads.ja2;
import com.google.android.gms.internal.ads.k92;
import com.google.android.gms.internal.ads.kj1;
import com.google.android.gms.internal.ads.kl1;
import com.google.android.gms.internal.ads.ln;
import com.google.android.gms.internal.ads.nd0;
import com.google.android.gms.internal.ads.nz1;
import com.google.android.gms.internal.ads.od0;
import com.google.android.gms.internal.ads.p32;
import com.google.android.gms.internal.ads.q60;
import com.google.android.gms.internal.ads.r22;
import com.google.android.gms.internal.ads.r62;
import com.google.android.gms.internal.ads.r90;
import com.google.android.gms.internal.ads.s62;
import com.google.android.gms.internal.ads.t32;
import com.google.android.gms.internal.ads.t52;
import com.google.android.gms.internal.ads.u22;
import com.google.android.gms.internal.ads.u92;
import com.google.android.gms.internal.ads.v32;
import com.google.android.gms.internal.ads.vw1;
import com.google.android.gms.internal.ads.wb0;
import com.google.android.gms.internal.ads.x12;
import com.google.android.gms.internal.ads.x32;
import com.google.android.gms.internal.ads.zv;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.e4_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.f4_2;
import com.google.android.gms.internal.play_billing.q4_2;
import com.google.android.gms.common.internal.GmsLogger;
import com.google.mlkit.vision.common.internal.MobileVisionBase;
import com.karumi.dexter.R;

import e6.d1_2;

import h7.y0_2;

import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.crypto.Mac;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Which method a caller reaches depends only on the interface it holds the instance through, so
 * one object can be handed to many unrelated APIs.
 */
public class e0_2 implements g5.e_2, com.bumptech.glide.manager.h_2, q60, vw1, da2, y0_2, j9.f, r22, u22, x12, fm2, a9.g_2, q7.e_2, c82, com.google.android.gms.internal.ads.m_2, x3.d0_2 {
    /**
     * Separate instances of the same fieldless class: they behave alike and differ only in
     * identity, which matters only to code comparing references.
     */
    public static final e0_2 a = new e0_2();
    public static final e0_2 b = new e0_2();
    public static final ht c = new ht(1);
    public static final od0 d = new od0(0);
    public static final nd0 e = new nd0(1);
    public static final kj1 f_3 = new kj1(1);
    public static final ht g = new ht(6);
    public static final wb0 h = new wb0(3);
    public static final byte[] i = {0, 0, 0, 1};
    public static final String[] HEVC_PROFILE_SPACES = {"", "A", "B", "C"};

    @Override
    public void n(a9.f error) {
        // The failure is only logged with its field a; nothing is rethrown or retried here.
        Log.e("UserMessagingPlatform", "Failed to load and cache a form, error=" + error.a);
    }

    public e0_2() {
    }

    public e0_2(int value) {
    }

    @Override
    public d32 b(hy1 parameters) throws GeneralSecurityException {
        // The cast means any hy1 other than d02 fails with ClassCastException before any template
        // is built.
        d02 gcmSivParameters = (d02) parameters;
        r62 templateBuilder = s62.x();
        templateBuilder.i("type.googleapis.com/google.crypto.tink.AesGcmSivKey");
        u92 formatBuilder = d62.z();
        // The key size from the parameters' field a goes into the format message, whose serialized
        // bytes become the template value; field b is mapped through e02.b into the template's
        // other setting.
        int keySize = gcmSivParameters.a;
        formatBuilder.g();
        d62.C((d62) formatBuilder.b, keySize);
        templateBuilder.j(((d62) formatBuilder.e()).b());
        templateBuilder.h(e02.b(gcmSivParameters.b));
        return d32.b((s62) templateBuilder.e());
    }

    @Override
    public void p(Exception exception) {
        // The shared GmsLogger from MobileVisionBase decides loggability by its own tag; when its
        // prefix is null the bare message is logged, otherwise prefix and message are joined.
        GmsLogger logger = MobileVisionBase.e;
        if (Log.isLoggable(logger.zza, Log.ERROR)) {
            String prefix = logger.zzb;
            Log.e("MobileVisionBase", prefix != null ? prefix.concat("Error preloading model resource") : "Error preloading model resource", exception);
        }
    }

    /** Decodes a string of hex digit pairs into bytes. */
    public static byte[] decodeHex(String hex) {
        // Odd length is rejected before allocating. For example, "0aFf" gives {10, -1}, and an
        // empty string gives an empty array.
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("Expected a string of even length");
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int index = 0; index < bytes.length; index++) {
            int charIndex = index + index;
            int digit = Character.digit(hex.charAt(charIndex), 16);
            int digit2 = Character.digit(hex.charAt(charIndex + 1), 16);
            // Character.digit returns -1 for any non-hex character, so a string such as "0g" fails
            // here rather than producing a wrong byte.
            if (digit == -1 || digit2 == -1) {
                throw new IllegalArgumentException("input is not hexadecimal");
            }
            // The high digit is weighted by 16: "ff" gives 15*16+15 = 255, which the byte cast
            // stores as -1.
            bytes[index] = (byte) ((digit * 16) + digit2);
        }
        return bytes;
    }

    @Override
    public hy1 l(d32 serialization) throws GeneralSecurityException {
        s62 template = serialization.b;
        // A wrong type URL throws IllegalArgumentException, not GeneralSecurityException, because
        // it is raised outside the try.
        if (template.D().equals("type.googleapis.com/google.crypto.tink.AesEaxKey")) {
            try {
                // The template value bytes are parsed with k92.c; a parse failure (ja2) is
                // rewrapped with its cause as GeneralSecurityException.
                t52 format = t52.A(template.C(), k92.c);
                t3.j_2 builder = new t3.j_2(0);
                builder.d(format.x());
                builder.b(format.B().x());
                builder.e();
                // The output-prefix setting comes from the template itself via nz1.a, not from the
                // format message.
                builder.d = nz1.a(template.B());
                return builder.f();
            } catch (ja2 e) {
                throw new GeneralSecurityException("Parsing AesEaxParameters failed: ", e);
            }
        }
        throw new IllegalArgumentException("Wrong type URL in call to AesEaxProtoSerialization.parseParameters: " + template.D());
    }

    /** Whether the URI is a content URI of the media provider. */
    public static boolean isMediaStoreUri(Uri uri) {
        return uri != null && "content".equals(uri.getScheme()) && "media".equals(uri.getAuthority());
    }

    @Override
    public void d(Object obj) {
        // Each handler recorded in list b is unregistered from a under its own key, and the list
        // is cleared only after the loop, so a second call finds nothing left to unregister.
        zv session = (zv) obj;
        d1_2.k("Ending javascript session.");
        aw javascriptSession = (aw) session;
        Iterator it = javascriptSession.b.iterator();
        while (it.hasNext()) {
            AbstractMap.SimpleEntry entry = (AbstractMap.SimpleEntry) it.next();
            d1_2.k("Unregistering eventhandler: " + ((et) entry.getValue()).toString());
            javascriptSession.a.d((String) entry.getKey(), (et) entry.getValue());
        }
        javascriptSession.b.clear();
    }

    @Override
    public void m(Throwable throwable) {
    }

    @Override
    public ln o(i32 serialization) throws GeneralSecurityException {
        c32 keySerialization = (c32) serialization;
        // A wrong type URL throws IllegalArgumentException before the try is entered, so it is not
        // turned into GeneralSecurityException.
        if (!keySerialization.a.equals("type.googleapis.com/google.crypto.tink.AesCmacKey")) {
            throw new IllegalArgumentException("Wrong type URL in call to AesCmacProtoSerialization.parseKey");
        }
        try {
            a52 key = a52.A(keySerialization.c, k92.c);
            // Only version 0 is built; that GeneralSecurityException is not among the caught types
            // and propagates as is.
            if (key.x() == 0) {
                t32 parametersBuilder = new t32();
                parametersBuilder.a(key.C().m());
                parametersBuilder.b(key.B().x());
                // The variant comes from the serialization's field e and the id requirement from
                // its field f, not from the parsed key bytes.
                parametersBuilder.c = x32.a(keySerialization.e);
                v32 parameters = parametersBuilder.c();
                p32 keyBuilder = new p32();
                keyBuilder.a = parameters;
                keyBuilder.b = b4.y_2.i(key.C().d());
                keyBuilder.c = keySerialization.f;
                return keyBuilder.a();
            }
            throw new GeneralSecurityException("Only version 0 keys are accepted");
        } catch (ja2 | IllegalArgumentException e) {
            throw new GeneralSecurityException("Parsing AesCmacKey failed");
        }
    }

    /** Reads the named JSON array as an unmodifiable list of strings, or null when it is absent. */
    public static final List optStringList(String name, JSONObject jsonObject) throws JSONException {
        // optJSONArray gives null both when the name is missing and when the value is not an
        // array, so callers can tell absent (null) from empty (empty list).
        JSONArray optJSONArray = jsonObject.optJSONArray(name);
        if (optJSONArray == null) {
            return null;
        }
        ArrayList arrayList = new ArrayList(optJSONArray.length());
        int length = optJSONArray.length();
        for (int index = 0; index < length; index++) {
            arrayList.add(optJSONArray.getString(index));
        }
        return Collections.unmodifiableList(arrayList);
    }

    /** Samples a dimensionX by dimensionY grid from the image through the perspective transform. */
    public static va.b_2 sampleGrid(va.b_2 image, int dimensionX, int dimensionY, va.g_2 transform) throws na.j_2 {
        // Any non-positive dimension fails with the shared exception na.j_2.c before sampling.
        if (dimensionX <= 0 || dimensionY <= 0) {
            throw na.j_2.c;
        }
        va.b_2 bits = new va.b_2(dimensionX, dimensionY);
        // points holds the x,y pairs for one row, so its length is twice dimensionX.
        int max = dimensionX * 2;
        float[] points = new float[max];
        for (int row = 0; row < dimensionY; row++) {
            // Samples are taken at cell centres: for dimensionX 3, row 0 starts as (0.5,0.5),
            // (1.5,0.5), (2.5,0.5).
            float rowCenter = row + 0.5f;
            for (int offset = 0; offset < max; offset += 2) {
                points[offset] = (offset / 2) + 0.5f;
                points[offset + 1] = rowCenter;
            }
            for (int offset = 0; offset < max; offset += 2) {
                float x = points[offset];
                float y = points[offset + 1];
                // Projective mapping x' = (a*x + d*y + g) / den and y' = (b*x + e*y + h) / den;
                // with a = e = i = 1 and the rest 0, (1.5,0.5) maps to itself.
                float denominator = (transform.c * x) + (transform.f * y) + transform.i;
                points[offset] = ((transform.d * y) + (transform.a * x) + transform.g) / denominator;
                points[offset + 1] = ((y * transform.e) + (x * transform.b) + transform.h) / denominator;
            }
            // Points just outside the image are moved onto its border, checking from both ends
            int width = image.a;
            int height = image.b;
            // Each pass continues while the previous point needed a nudge, so it stops at the
            // first point found inside the image.
            boolean nudged = true;
            for (int offset = 0; offset < max && nudged; offset += 2) {
                // The int cast truncates toward zero, so x = -0.7 becomes 0 and passes, x = -1.2
                // becomes -1 and is moved to 0, and x = -2.1 becomes -2 and throws.
                int x = (int) points[offset];
                int y = (int) points[offset + 1];
                if (x < -1 || x > width || y < -1 || y > height) {
                    throw na.j_2.c;
                }
                if (x == -1) {
                    points[offset] = 0.0f;
                    nudged = true;
                } else if (x == width) {
                    points[offset] = width - 1;
                    nudged = true;
                } else {
                    nudged = false;
                }
                if (y == -1) {
                    points[offset + 1] = 0.0f;
                    nudged = true;
                } else if (y == height) {
                    points[offset + 1] = height - 1;
                    nudged = true;
                }
            }
            nudged = true;
            // The second pass runs from the last pair backwards, so middle points are checked by
            // neither pass; an index error they cause in image.b is converted at the catch below.
            for (int offset = max - 2; offset >= 0 && nudged; offset -= 2) {
                int x = (int) points[offset];
                int y = (int) points[offset + 1];
                if (x < -1 || x > width || y < -1 || y > height) {
                    throw na.j_2.c;
                }
                if (x == -1) {
                    points[offset] = 0.0f;
                    nudged = true;
                } else if (x == width) {
                    points[offset] = width - 1;
                    nudged = true;
                } else {
                    nudged = false;
                }
                if (y == -1) {
                    points[offset + 1] = 0.0f;
                    nudged = true;
                } else if (y == height) {
                    points[offset + 1] = height - 1;
                    nudged = true;
                }
            }
            for (int offset = 0; offset < max; offset += 2) {
                try {
                    // The image is read at the truncated coordinates, and a set pixel sets bit
                    // (column, row) in the result, whose width is dimensionX.
                    if (image.b((int) points[offset], (int) points[offset + 1])) {
                        bits.f(offset / 2, row);
                    }
                } catch (ArrayIndexOutOfBoundsException e) {
                    throw na.j_2.c;
                }
            }
        }
        return bits;
    }

    /** Null-safe equality. */
    public static boolean equal(Object first, Object second) {
        // Both null gives true, a null first argument with a non-null second gives false, and
        // otherwise first.equals decides.
        if (first == second) {
            return true;
        }
        if (first != null) {
            return first.equals(second);
        }
        return false;
    }

    public static boolean isNullOrEmpty(String str) {
        // Null and "" both count as empty, but a string of spaces does not.
        return str == null || str.isEmpty();
    }

    @Override
    public Object i(String algorithm, Provider provider) throws NoSuchAlgorithmException {
        // A null provider selects the default provider lookup; either way an unknown algorithm
        // throws NoSuchAlgorithmException.
        if (provider == null) {
            return Mac.getInstance(algorithm);
        }
        return Mac.getInstance(algorithm, provider);
    }

    /**
     * Casts to r90 and calls destroy; any other argument type throws ClassCastException.
     */
    @Override
    public void a(Object obj) {
        ((r90) obj).destroy();
    }

    @Override
    public Object apply(Object obj) {
        return ((q4_2) obj).d();
    }

    @Override
    public void c(com.bumptech.glide.manager.i_2 listener) {
        // The listener's a() is called at once when it is passed in, and f below ignores
        // listeners, so nothing is retained.
        listener.a();
    }

    /** Encodes bytes as lowercase hex. */
    public static String encodeHex(byte[] bytes) {
        // Two characters per byte; an empty array gives "".
        char[] chars = new char[bytes.length + bytes.length];
        int position = 0;
        for (byte value : bytes) {
            // Masking with 255 keeps negative bytes from indexing outside the digit table: -1
            // becomes 255 and gives "ff", and 10 gives "0a".
            int unsigned = value & 255;
            // next is taken before position advances by two, so the high digit lands at the even
            // slot and the low digit right after it.
            int next = position + 1;
            chars[position] = "0123456789abcdef".charAt(unsigned >> 4);
            position += 2;
            chars[next] = "0123456789abcdef".charAt(unsigned & 15);
        }
        return new String(chars);
    }

    public static final String[] G = {"standard", "accelerate", "decelerate", "linear"};
    public static final kl1 k = new kl1();
    public static final e0_2 l = new e0_2();
    public static final e0_2 m = new e0_2();
    public static final e0_2 n = new e0_2();
    public static final e0_2 o = new e0_2();
    public static final e4_2 C = new e4_2();
    public static final f4_2 D = new f4_2();
    public static final e0_2 E = new e0_2();
    public static final e0_2 F = new e0_2();
    public static final e0_2 H = new e0_2();
    public static final int[] I = {android.R.attr.color, android.R.attr.alpha, android.R.attr.lStar, R.attr.alpha,
            qrcode.reader.qrscanner.barcodescanner.R.attr.lStar};
    public static final int[] J = {R.attr.fontProviderAuthority, R.attr.fontProviderCerts,
            R.attr.fontProviderFetchStrategy, R.attr.fontProviderFetchTimeout, R.attr.fontProviderPackage,
            R.attr.fontProviderQuery, qrcode.reader.qrscanner.barcodescanner.R.attr.fontProviderSystemFontFamily};
    public static final int[] K = {android.R.attr.font, android.R.attr.fontWeight, android.R.attr.fontStyle,
            android.R.attr.ttcIndex, android.R.attr.fontVariationSettings, R.attr.font, R.attr.fontStyle,
            qrcode.reader.qrscanner.barcodescanner.R.attr.fontVariationSettings, R.attr.fontWeight,
            qrcode.reader.qrscanner.barcodescanner.R.attr.ttcIndex};
    public static final int[] L = {android.R.attr.startColor, android.R.attr.endColor, android.R.attr.type,
            android.R.attr.centerX, android.R.attr.centerY, android.R.attr.gradientRadius, android.R.attr.tileMode,
            android.R.attr.centerColor, android.R.attr.startX, android.R.attr.startY, android.R.attr.endX,
            android.R.attr.endY};
    public static final int[] M = {android.R.attr.color, android.R.attr.offset};

    /** Builds an AVC codec string such as "avc1.42E01E". */
    public static String buildAvcCodecString(int profile, int constraints, int level) {
        // Each value is printed as at least two uppercase hex digits: 66, 224, 30 give 42, E0, 1E;
        // values above 255 print more digits and lengthen the string.
        return String.format("avc1.%02X%02X%02X", Integer.valueOf(profile), Integer.valueOf(constraints), Integer.valueOf(level));
    }

    /** Builds an HEVC codec string, omitting trailing zero constraint bytes. */
    public static String buildHevcCodecString(int profileSpace, boolean highTier, int profileIdc, int compatibilityFlags, int[] constraintBytes, int levelIdc) {
        Locale locale = Locale.US;
        // Locale.US keeps the digits ASCII whatever the device locale. profileSpace must be 0 to 3
        // to index HEVC_PROFILE_SPACES, and space 0 adds no letter.
        StringBuilder builder = new StringBuilder(String.format(locale, "hvc1.%s%d.%X.%c%d", HEVC_PROFILE_SPACES[profileSpace], Integer.valueOf(profileIdc), Integer.valueOf(compatibilityFlags), Character.valueOf(highTier ? 'H' : 'L'), Integer.valueOf(levelIdc)));
        // Six constraint bytes are read from the end while zero, so the array needs at least six
        // entries. For {0xB0,0,0,0,0,0}, count falls to 1 and only ".B0" is added; all zeros add
        // nothing.
        int count = 6;
        while (count > 0 && constraintBytes[count - 1] == 0) {
            count--;
        }
        // With space 0, main tier, profile 1, flags 6 and level 93, the result is "hvc1.1.6.L93"
        // followed by the kept constraint bytes.
        for (int index = 0; index < count; index++) {
            builder.append(String.format(".%02X", Integer.valueOf(constraintBytes[index])));
        }
        return builder.toString();
    }

    @Override
    public boolean e(long earlyUs, boolean isLastBuffer) {
        // True only when earlyUs is below -30000 and this is not the last buffer: -40000 gives
        // true, and -20000 gives false.
        return earlyUs < -30000 && !isLastBuffer;
    }

    @Override
    public void f(com.bumptech.glide.manager.i_2 listener) {
    }

    @Override
    public boolean g(boolean flag, long first, long second, boolean flag2) {
        // Always false, whatever the arguments.
        return false;
    }

    @Override
    public Object h_5() {
        // The static value h7.f0_2.b is passed to j7.r_2.I and then returned unchanged.
        h7.e0_2 value = h7.f0_2.b;
        j7.r_2.I(value);
        return value;
    }

    @Override
    public boolean j(long earlyUs, long elapsedSinceLastRenderUs) {
        // Both limits must hold: earlyUs -50000 with 150000 elapsed gives true, but with 50000
        // elapsed gives false.
        return earlyUs < -30000 && elapsedSinceLastRenderUs > 100000;
    }

    @Override
    public Object k(j9.w_2 container) {
        // container.a is called for fa.a_2 before the new fa.b_2 is returned, and its result is
        // not used.
        container.a(fa.a_2.class);
        return new fa.b_2();
    }

    @Override
    public Object q(y3.c_2 values, float fraction) throws y3.b_2 {
        // Interpolation is left entirely to x3.n_2.b with the same values and fraction.
        return x3.n_2.b(values, fraction);
    }
}
