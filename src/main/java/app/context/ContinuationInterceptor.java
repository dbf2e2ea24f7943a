package app.context;

import hc.c_2;
import xc.g_2;

/**
 * Interceptor for continuations, stored as an element of a context.
 */
public interface ContinuationInterceptor extends ElementContext.Element {

    /**
     * Intercepts the given continuation.
     */
    g_2 interceptContinuation(c_2 continuation);

    /**
     * Releases the given continuation.
     */
    void releaseContinuation(Continuation<?> continuation);

    /**
     * Key of the interceptor element in a context.
     */
    final class InterceptorKey implements ElementContext.Key<ContinuationInterceptor> {
        /**
         * The one shared key for the interceptor; plusImpl looks it up and removes it through this
         * key.
         */
        public static final InterceptorKey KEY = new InterceptorKey();
    }

    static int startIndex() {
        return 0;
    }

    /**
     * Interface fields are implicitly static and final, so this is evaluated once, when the
     * interface is initialised.
     */
    int START_INDEX = startIndex();
}
