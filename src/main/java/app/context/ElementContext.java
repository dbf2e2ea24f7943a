package app.context;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * A persistent set of context elements indexed by key.
 * 
 * Provides type-safe access to context elements via keys, folding over elements,
 * adding/removing elements, and combining contexts.
 */
public interface ElementContext {

    /**
     * An element of the context with a key.
     */
    interface Element extends ElementContext {
        Key<?> getKey();

        @Override
        <E extends Element> E get(Key<E> key);

        final class ElementOps {
            public static <E extends Element> E getMatching(Element self, Key<E> key) {
                Intrinsics.checkNotNullParameter(key, "key");
                // Returns self only when the keys are equal; the cast to E is unchecked and relies
                // on the key's type parameter matching the element.
                return !Intrinsics.areEqual(self.getKey(), key) ? null : (E) self;
            }

            public static ElementContext removeKey(Element self, Key<?> key) {
                Intrinsics.checkNotNullParameter(key, "key");
                // Removing the element's own key leaves nothing, so the shared empty instance is
                // returned; any other key returns the element unchanged.
                return Intrinsics.areEqual(self.getKey(), key) ? EmptyContext.EMPTY : self;
            }

            public static ElementContext plusContext(Element self, ElementContext ctx) {
                Intrinsics.checkNotNullParameter(ctx, "context");
                return ContextOps.plusImpl(self, ctx);
            }
        }
    }

    /**
     * Returns the element with the given key, or null if not present.
     */
    <E extends Element> E get(Key<E> key);

    /**
     * Accumulates entries over the context starting with initial and operation(acc, element)
     * from left to right.
     */
    <R> R fold(R initial, Function2<? super R, ? super Element, ? extends R> operation);

    /**
     * Returns a context containing elements from this context and elements from other context.
     * Elements from the left context are removed if their keys match.
     */
    ElementContext plus(ElementContext context);

    /**
     * Returns a context without an entry with the specified key.
     */
    ElementContext minusKey(Key<?> key);

    /**
     * Key for Element identification. Keys are compared by equality.
     * 
     * @param <E> type of the element with the corresponding key.
     */
    interface Key<E extends Element> {}

    // Default implementation of plus(context)
    final class ContextOps {
        public static ElementContext plusImpl(ElementContext self, ElementContext context) {
            Intrinsics.checkNotNullParameter(context, "context");
            // Adding the empty context returns this context itself, with no fold and no new
            // objects.
            if (context == EmptyContext.EMPTY) return self;
            // Each right-hand element is folded in, starting from this context, so right-hand
            // elements replace left ones with equal keys.
            return context.fold(self, (current, element) -> {
                Intrinsics.checkNotNullParameter(current, "acc");
                Intrinsics.checkNotNullParameter(element, "element");
                ElementContext mutableContext = current.minusKey(element.getKey());
                // If dropping the duplicate key empties the accumulator, the new element alone is
                // the result.
                if (mutableContext == EmptyContext.EMPTY) return element;
                // Keep the interceptor as the outermost element
                ContinuationInterceptor interceptor = (ContinuationInterceptor) mutableContext.get(ContinuationInterceptor.InterceptorKey.KEY);
                if (interceptor == null) {
                    return new CombinedContext(element, mutableContext);
                } else {
                    // On every step the interceptor is taken out and wrapped back around the rest,
                    // so it stays outermost however many elements are added.
                    ElementContext left = mutableContext.minusKey(ContinuationInterceptor.InterceptorKey.KEY);
                    if (left == EmptyContext.EMPTY) {
                        // Only the interceptor was left, so it is paired with the new element
                        // directly rather than wrapped around an empty context.
                        return new CombinedContext(interceptor, element);
                    } else {
                        return new CombinedContext(interceptor, new CombinedContext(element, left));
                    }
                }
            });
        }
    }
}
