/*
 * Lazy value guarded by a lock. The sentinel in value means not yet computed. The first getValue
 * runs the initializer inside synchronized(lock), stores the result and drops the initializer.
 * Later calls read the volatile field without locking.
 */
package melreza;

import kotlin.UNINITIALIZED_VALUE;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class SynchronizedLazy<T> implements Serializable {
    public Function0<? extends T> initializer;
    public final Object lock;
    public volatile Object value;

    public SynchronizedLazy(Function0 initializer) {
        this.initializer = initializer;
        this.value = UNINITIALIZED_VALUE.INSTANCE;
        this.lock = this;
    }

    public final T getValue() {
        T current = (T) this.value;
        UNINITIALIZED_VALUE sentinel = UNINITIALIZED_VALUE.INSTANCE;
        if (current != sentinel) {
            return current;
        }
        synchronized (this.lock) {
            T locked = (T) this.value;
            // Checks again under the lock because another thread may have stored the value between
            // the first read and taking the lock.
            if (locked == sentinel) {
                Function0<? extends T> initializer = this.initializer;
                Intrinsics.checkNotNull(initializer);
                T created = initializer.invoke();
                this.value = created;
                // Setting the initializer to null frees whatever it captured; it is only read
                // while value is still the sentinel.
                this.initializer = null;
                locked = created;
            }
            return locked;
        }
    }

    @Override
    public final String toString() {
        return this.value != UNINITIALIZED_VALUE.INSTANCE ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
