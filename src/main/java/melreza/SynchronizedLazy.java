package melreza;

import kotlin.UNINITIALIZED_VALUE;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

/**
 * Double-checked lazy value: a lock-free volatile read first, then a recheck under the lock.
 */
public final class SynchronizedLazy<T> implements Serializable {
    public Function0<? extends T> initializer;
    public final Object lock;
    public volatile Object value;

    public SynchronizedLazy(Function0 aVar) {
        this.initializer = aVar;
        this.value = UNINITIALIZED_VALUE.INSTANCE;
        // The lock is the instance itself, so outside code synchronizing on this object contends
        // with initialization.
        this.lock = this;
    }

    public final T getValue() {
        T t = (T) this.value;
        UNINITIALIZED_VALUE sentinel = UNINITIALIZED_VALUE.INSTANCE;
        if (t != sentinel) {
            return t;
        }
        synchronized (this.lock) {
            T t2 = (T) this.value;
            if (t2 == sentinel) {
                Function0<? extends T> aVar = this.initializer;
                // If the initializer throws, value stays the sentinel and the next call runs it
                // again.
                Intrinsics.checkNotNull(aVar);
                T tA = aVar.invoke();
                this.value = tA;
                // Dropped only after a successful result is stored, so it runs to completion at
                // most once.
                this.initializer = null;
                t2 = tA;
            }
            return t2;
        }
    }

    @Override
    public final String toString() {
        // Does not force initialization.
        return this.value != UNINITIALIZED_VALUE.INSTANCE ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
