/*
 * Abstract base with no members; it leaves whatever uc.w_2 requires to subclasses.
 */
package androidx.lifecycle;

public abstract class g_2 implements uc.w_2 {
}
