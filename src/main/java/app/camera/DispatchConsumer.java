/*
 * A ValueConsumer that branches on kind. Kind 0 takes a j_2 config for a StateHolder whose surface
 * must already be set. Any other kind passes a Configuration on to an i0_2 target.
 */
package app.camera;

import android.content.res.Configuration;

import androidx.camera.core.j_2;
import androidx.fragment.app.i0_2;
import androidx.lifecycle.g0_2;

import app.config.ConfigValue;
import app.util.ValueConsumer;

import com.google.android.gms.internal.ads.r0_2;

import java.util.Objects;

public final class DispatchConsumer implements ValueConsumer {
    public final int kind;
    public final Object target;

    public DispatchConsumer(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object object) {
        switch (this.kind) {
            case 0: {
                StateHolder stateHolder = (StateHolder)this.target;
                j_2 config = (j_2)object;
                stateHolder.getClass();
                r0_2.k();
                // The result of the surface null check is passed to g0_2.i before the surface is
                // dereferenced below.
                g0_2.i(null, stateHolder.surface != null);
                ConfigValue configValue = config.K().a();
                stateHolder.surface.getClass();
                Object value = configValue.getOrDefault(null);
                // If getOrDefault returns null, this throws NullPointerException before the
                // Integer cast is reached.
                Objects.requireNonNull(value);
                ((Integer)value).intValue();
                stateHolder.surface.getClass();
                throw null;
            }
            default: {
                i0_2 fragmentManager = (i0_2)this.target;
                Configuration configuration = (Configuration)object;
                // The configuration is forwarded, together with false, only while K() returns
                // true; otherwise it is dropped.
                if (!fragmentManager.K()) return;
                fragmentManager.i(false, configuration);
                return;
            }
        }
    }

}
