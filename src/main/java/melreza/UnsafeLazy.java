/*
 * Lazy holder without locking. It starts with a sentinel value and keeps its initializer. toString
 * prints the stored value once it differs from the sentinel, and otherwise prints "Lazy value not
 * initialized yet."
 */
package melreza;

import kotlin.UNINITIALIZED_VALUE;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class UnsafeLazy<T> implements Serializable {
    public Function0<? extends T> initializer;
    public Object value;

    public UnsafeLazy(Function0 initializer) {
        this.initializer = initializer;
        // The sentinel marks the value as not yet computed; toString compares against it by
        // identity.
        this.value = UNINITIALIZED_VALUE.INSTANCE;
    }

    @Override
    public final String toString() {
        Object current = this.value;
        UNINITIALIZED_VALUE sentinel = UNINITIALIZED_VALUE.INSTANCE;
        if (current != sentinel) {
            if (current == sentinel) {
                Function0<? extends T> initializer = this.initializer;
                Intrinsics.checkNotNull(initializer);
                this.value = initializer.invoke();
                this.initializer = null;
            }
            return String.valueOf(this.value);
        }
        return "Lazy value not initialized yet.";
    }
}
