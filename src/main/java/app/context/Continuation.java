package app.context;

/**
 * Represents a general continuation in a suspendable computation,
 * allowing resumption with a result.
 */
public interface Continuation<T> {
    /**
     * Provides the current context for this continuation.
     */
    ElementContext getContext();

    /**
     * Resumes this continuation with the result of the suspension.
     * 
     * @param result The result value.
     */
    void resumeWith(Object result);
}
