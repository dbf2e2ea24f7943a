/*
 * Supplies the activity layer with a Controller and a helper object. The constructor wraps a
 * factory that builds a new DefaultController on each get() in a CachedSource, and getController()
 * reads through that wrapper. createHelper() combines the stored AppComponentHolder with this
 * instance into an ActivityHolder.
 */
package app.handlers;

import app.cache.CachedSource;
import app.controller.Controller;
import app.controllerimpl.DefaultController;
import app.inject.InstanceSource;

public final class ActivityComponent extends BaseHiltFragment {
    /**
     * Holds a reference to this same instance, which createHelper passes on to each ActivityHolder
     * it builds.
     */
    public final ActivityComponent self = this;
    public final AppComponentHolder component;
    public InstanceSource<Controller> provider;

    public ActivityComponent(AppComponentHolder appComponentHolder) {
        this.component = appComponentHolder;
        // Declared with the raw type so that either branch of the conditional below can be
        // assigned to the generic provider field.
        InstanceSource instanceSource = new InstanceProvider<>();
        Object empty = CachedSource.EMPTY;
        // Wrap the source unless it already caches its instance
        this.provider = !(instanceSource instanceof CachedSource) ? new CachedSource<>(instanceSource) : instanceSource;
    }

    @Override
    public final Controller getController() {
        // Each call goes through the wrapper chosen once in the constructor.
        return this.provider.get();
    }

    @Override
    public final ActivityHolder createHelper() {
        ActivityComponent activityComponent = this.self;
        AppComponentHolder appComponentHolder = this.component;
        return new ActivityHolder(appComponentHolder, activityComponent);
    }

    public static final class InstanceProvider<T> implements InstanceSource<T> {
        @Override
        public final T get() {
            // The cast is unchecked; the constructor uses this factory only as a source of
            // Controller.
            return (T) new DefaultController();
        }
    }
}
