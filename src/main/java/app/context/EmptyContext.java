/*
 * Shared empty element context. get finds nothing, fold returns the initial value unchanged, plus
 * returns the other context and minusKey returns itself, so it is the identity when contexts are
 * combined. ContextOps.plusImpl compares contexts with EMPTY by reference, which is why
 * deserialization must return this same instance.
 */
package app.context;

import java.io.Serializable;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Empty context with no elements.
 */
public final class EmptyContext implements ElementContext, Serializable {

    /**
     * The only instance, and code compares against it with ==.
     */
    public static final EmptyContext EMPTY = new EmptyContext();

    // Deserialization hands back the shared singleton, so a restored context still counts as empty.
    private Object readResolve() {
        return EMPTY;
    }

    @Override
    public final <E extends ElementContext.Element> E get(ElementContext.Key<E> key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return null;
    }

    @Override
    public final <R> R fold(R initial, Function2<? super R, ? super ElementContext.Element, ? extends R> operation) {
        return initial;
    }

    @Override
    public final ElementContext plus(ElementContext context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return context;
    }

    @Override
    public final ElementContext minusKey(ElementContext.Key<?> key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return this;
    }

    @Override
    public final int hashCode() {
        // Every empty context is this single instance, so a constant hash is consistent.
        return 0;
    }

    @Override
    public final String toString() {
        return "EmptyCoroutineContext";
    }
}
