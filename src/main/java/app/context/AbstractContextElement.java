package app.context;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Abstract base class for a single immutable element in a {@link ElementContext}.
 * 
 * Implements element behavior by comparing keys for equality, and
 * merges contexts by folding.
 */
public abstract class AbstractContextElement implements ElementContext.Element {
    /**
     * The key never changes after construction; get and minusKey compare it by equality, so plus
     * replaces any element whose key is equal.
     */
    public final ElementContext.Key<?> key;

    public AbstractContextElement(ElementContext.Key<?> key) {
        this.key = key;
    }

    /**
     * Returns this element if its key matches the given key, otherwise null.
     */
    @Override
    public <E extends ElementContext.Element> E get(ElementContext.Key<E> key) {
        return ElementContext.Element.ElementOps.getMatching(this, key);
    }

    @Override
    public final ElementContext.Key<?> getKey() {
        return key;
    }

    /**
     * Removes this element from the context if the key matches.
     */
    @Override
    public ElementContext minusKey(ElementContext.Key<?> key) {
        return ElementContext.Element.ElementOps.removeKey(this, key);
    }

    /**
     * Combines this element with another context by folding.
     */
    @Override
    public final ElementContext plus(ElementContext context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return ElementContext.ContextOps.plusImpl(this, context);
    }

    /**
     * Folds this single element with the accumulator.
     */
    @Override
    public final <R> R fold(R initial, Function2<? super R, ? super ElementContext.Element, ? extends R> operation) {
        // A single element is a one-item context, so the operation runs exactly once on the
        // initial value.
        return operation.invoke(initial, this);
    }
}
