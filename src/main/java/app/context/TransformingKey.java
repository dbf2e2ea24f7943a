package app.context;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * A key implementation that transforms elements into a specific subtype.
 * 
 * @param <B> the base element type
 * @param <E> the specific subtype to expose
 */
public abstract class TransformingKey<B extends ElementContext.Element, E extends B> implements ElementContext.Key<E> {

    public final Function1<ElementContext.Element, E> transform;
    // The base key, resolved through nested transforming keys
    public final ElementContext.Key<?> topKey;

    public TransformingKey(ElementContext.Key<B> baseKey, Function1<? super ElementContext.Element, ? extends E> transform) {
        Intrinsics.checkNotNullParameter(baseKey, "baseKey");
        // The cast through the raw type only drops the wildcard bounds; nothing is checked here.
        this.transform = (Function1<ElementContext.Element, E>) (Function1) transform;
        // A chain of transforming keys collapses to its innermost non-transforming key, so any
        // nesting depth stores the same topKey.
        this.topKey = (baseKey instanceof TransformingKey) ? ((TransformingKey<?, ?>) baseKey).topKey : baseKey;
    }

    /**
     * Applies the transform to the element.
     */
    public final E castElement(ElementContext.Element element) {
        Intrinsics.checkNotNullParameter(element, "element");
        return (E) transform.invoke(element);
    }
}
