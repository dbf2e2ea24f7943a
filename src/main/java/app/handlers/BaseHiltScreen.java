/*
 * Abstract AppInjector base whose subclasses must supply an ActivityInjector through
 * createActivityInjector.
 */
package app.handlers;

import changelanguage.ui.ActivityInjector;

public abstract class BaseHiltScreen implements AppInjector {
    public abstract ActivityInjector createActivityInjector();
}
