package melreza;

import functions.NoArgFunction;

import java.io.Serializable;

import markers.Sentinel;

import runtime.NullChecks;

/**
 * Double-checked lazy value: a lock-free volatile read first, then a recheck under the lock.
 */
public final class SynchronizedLazy<T> implements Serializable {
    public NoArgFunction<? extends T> initializer;
    public final Object lock;
    public volatile Object value;

    public SynchronizedLazy(NoArgFunction aVar) {
        this.initializer = aVar;
        this.value = Sentinel.SHARED_INSTANCE;
        // The lock is the instance itself, so outside code synchronizing on this object contends
        // with initialization.
        this.lock = this;
    }

    public final T getValue() {
        T t = (T) this.value;
        Sentinel sentinel = Sentinel.SHARED_INSTANCE;
        if (t != sentinel) {
            return t;
        }
        synchronized (this.lock) {
            T t2 = (T) this.value;
            if (t2 == sentinel) {
                NoArgFunction<? extends T> aVar = this.initializer;
                // If the initializer throws, value stays the sentinel and the next call runs it
                // again.
                NullChecks.checkNotNull(aVar);
                T tA = aVar.call();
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
        return this.value != Sentinel.SHARED_INSTANCE ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
