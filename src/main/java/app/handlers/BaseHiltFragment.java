/*
 * Abstract base type that combines four interfaces and adds no members of its own.
 */
package app.handlers;

public abstract class BaseHiltFragment implements xb.a_2, dagger.hilt.android.internal.managers.a_2.a_3,
        dagger.hilt.android.internal.managers.c_2.c_3, ac.a_2 {
}
