/*
 * A ValueConsumer whose behaviour is set by kind at construction. Kind 0 treats the target as a
 * StateHolder and the value as an OutputSurface. Every other kind treats the target as an i0_2 and
 * the value as an Integer level.
 */
package app.camera;

import android.content.ComponentCallbacks2;

import androidx.fragment.app.i0_2;

import app.util.ValueConsumer;

import com.google.android.gms.internal.ads.r0_2;

public final class ConfigConsumer implements ValueConsumer {
    public final int kind;
    public final Object target;

    public ConfigConsumer(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object object) {
        switch (this.kind) {
            case 0: {
                StateHolder stateHolder = (StateHolder)this.target;
                OutputSurface surface = (OutputSurface)object;
                stateHolder.getClass();
                r0_2.k();
                surface.getClass();
                throw null;
            }
            default: {
                i0_2 fragmentManager = (i0_2)this.target;
                Integer level = (Integer)object;
                if (!fragmentManager.K()) return;
                // This forwards only when K() holds and the level is exactly TRIM_MEMORY_COMPLETE.
                // The comparison unboxes level, so a null value throws NullPointerException.
                if (level != ComponentCallbacks2.TRIM_MEMORY_COMPLETE) return;
                fragmentManager.m(false);
                return;
            }
        }
    }

}
