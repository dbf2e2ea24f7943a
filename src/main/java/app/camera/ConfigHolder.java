/*
 * Pairs building and releasing a session with an abstract Builder that supplies both a j_2 config
 * and the OutputSurface it targets.
 */
package app.camera;

import androidx.camera.core.j_2;

public final class ConfigHolder {
    public final j_2 buildSession(Builder builder) {
        throw null;
    }

    public final void releaseSession(Builder builder) {
        throw null;
    }

    public abstract static class Builder {
        public abstract j_2 getConfig();

        public abstract OutputSurface getSurface();
    }
}
