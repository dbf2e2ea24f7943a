package melreza;

import java.io.Serializable;

import runtime.NullChecks;

public final class Result<T> implements Serializable {

    /**
     * Wraps a non-null throwable. Two failures are equal when their exceptions are equal.
     */
    public static final class Failure implements Serializable {
        public final Throwable exception;

        public Failure(Throwable th) {
            NullChecks.checkParameterNotNull(th, "exception");
            this.exception = th;
        }

        @Override
        public final boolean equals(Object obj) {
            return (obj instanceof Failure) && NullChecks.areEqual(this.exception, ((Failure) obj).exception);
        }

        @Override
        public final int hashCode() {
            return this.exception.hashCode();
        }

        @Override
        public final String toString() {
            return "Failure(" + this.exception + ')';
        }
    }

    /**
     * Gives back the wrapped exception only for a Failure. Any other value, including null, yields
     * null.
     */
    public static final Throwable exceptionOrNull(Object obj) {
        if (obj instanceof Failure) {
            return ((Failure) obj).exception;
        }
        return null;
    }
}
