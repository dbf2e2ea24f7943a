package app.handlers;

public abstract class BaseHiltScreen implements dagger.hilt.android.internal.managers.c_2.a_2, ac.a_2, AppInjector {
}
