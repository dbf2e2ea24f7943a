/*
 * Groups static string builders, status-code name mappings and an integer scaler with two callback
 * roles. As an l_2.d_2 it answers a q_2 request by creating a SurfaceTexture-backed Surface at the
 * requested size. As a Mapper it maps every input to true. privacyOptionsRequirementStatusName and
 * privacyOptionsRequirementStatusFromName use the same codes, so they are inverses over 1 to 3.
 */
package app.camera;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import androidx.camera.core.q_2;

import java.util.Collections;
import java.util.HashMap;

import app.concurrent.ExecutorProvider;
import app.function.Mapper;
import app.model.ModelEntry;
import app.model.ModelValue;
import app.surface.SurfaceResultListener;

public final class SurfaceOutputHelper implements androidx.camera.core.l_2.d_2, Mapper {
    public static String appendInt(String prefix, int value) {
        return new StringBuilder(prefix).append(value).toString();
    }

    public static String appendIntAndText(String prefix, int value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix).toString();
    }

    public static String appendIntTextInt(String prefix, int first, String middle, int second) {
        return new StringBuilder(prefix).append(first).append(middle).append(second).toString();
    }

    public static String buildThree(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third).toString();
    }

    /**
     * This appends to the caller's builder, so the builder keeps the added text after the call
     * returns.
     */
    public static String appendTwo(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    public static ModelEntry createEntry(HashMap map, int id, ModelValue value) {
        // The copy is discarded; it only fails on a null map.
        Collections.unmodifiableMap(new HashMap<>(map));
        return new ModelEntry(id, value);
    }

    public static String concatThree(String first, String second, String third) {
        return first + second + third;
    }

    /**
     * The buffer size comes from request.b's width and height. Both the Surface and its
     * SurfaceTexture go to the SurfaceResultListener, and the request is given the default
     * executor.
     */
    @Override // androidx.camera.core.l_2.d_2
    public void a(q_2 request) {
        SurfaceTexture surfaceTexture = new SurfaceTexture(0);
        surfaceTexture.setDefaultBufferSize(request.b.getWidth(), request.b.getHeight());
        surfaceTexture.detachFromGLContext();
        Surface surface = new Surface(surfaceTexture);
        request.a(surface, ExecutorProvider.defaultExecutor(), new SurfaceResultListener(surface, surfaceTexture));
    }

    /**
     * Ignores its argument and returns Boolean true for every input.
     */
    @Override // Mapper
    public Object apply(Object obj) {
        return true;
    }

    /**
     * Only codes 1 and 2 have names, BASE and REALTIME.
     */
    public static String clockName(int type) {
        if (type == 1) {
            return "BASE";
        }
        if (type != 2) {
            throw null;
        }
        return "REALTIME";
    }

    /**
     * The multiplication happens before the division, so truncation happens once at the end. For
     * example, value 10, numerator 3, denominator 4 and offset 1 give 30 / 4 = 7, plus 1 = 8. The
     * product can overflow int before it is divided, and a zero denominator throws
     * ArithmeticException.
     */
    public static int scaleAndOffset(int value, int numerator, int denominator, int offset) {
        return value * numerator / denominator + offset;
    }

    /**
     * Maps 1, 2 and 3 to UNKNOWN, NOT_REQUIRED and REQUIRED, the reverse of
     * privacyOptionsRequirementStatusFromName.
     */
    public static String privacyOptionsRequirementStatusName(int status) {
        if (status == 1) {
            return "UNKNOWN";
        }
        if (status == 2) {
            return "NOT_REQUIRED";
        }
        if (status != 3) {
            throw null;
        }
        return "REQUIRED";
    }

    /**
     * Any code other than 1 gives the four-letter text "null", not a null reference.
     */
    public static String errorName(int status) {
        if (status == 1) {
            return "ERROR";
        }
        return "null";
    }

    /**
     * Codes 1 to 5 map in order from ATTEMPT_MIGRATION to REGISTER_ERROR; any other code gives the
     * text "null".
     */
    public static String registrationStatusName(int status) {
        if (status == 1) {
            return "ATTEMPT_MIGRATION";
        }
        if (status == 2) {
            return "NOT_GENERATED";
        }
        if (status == 3) {
            return "UNREGISTERED";
        }
        if (status == 4) {
            return "REGISTERED";
        }
        if (status == 5) {
            return "REGISTER_ERROR";
        }
        return "null";
    }

    /**
     * A null name throws NullPointerException, and an unmatched name throws
     * IllegalArgumentException that names the full enum path. Matching is exact and
     * case-sensitive.
     */
    public static int privacyOptionsRequirementStatusFromName(String name) {
        if (name == null) {
            throw new NullPointerException("Name is null");
        }
        if (name.equals("UNKNOWN")) {
            return 1;
        }
        if (name.equals("NOT_REQUIRED")) {
            return 2;
        }
        if (!name.equals("REQUIRED")) {
            throw new IllegalArgumentException("No enum constant com.google.android.ump.ConsentInformation.PrivacyOptionsRequirementStatus."
                    .concat(name));
        }
        return 3;
    }
}
