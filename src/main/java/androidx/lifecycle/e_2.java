/*
 * Declares one accessor, i(), through which implementers expose a c2.c_2 value.
 */
package androidx.lifecycle;

public interface e_2 {
    c2.c_2 i();
}
