/*
 * Extends the shared NavigationPresenter so other code can learn when navigation has loaded,
 * either by polling isNavigationReady or through a listener and a Kotlin callback that run in that
 * order.
 */
package com.dradatro.android.results.features.navigation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import com.dradatro.android.navigation.model.Navigation;
import com.dradatro.android.navigation.presenter.NavigationPresenter;

public class ResultsNavigationPresenter extends NavigationPresenter
{
    /**
     * Told once the navigation has loaded.
     */
    public interface NavigationLoadedListener
    {
        void onNavigationLoaded();
    }

    public NavigationLoadedListener listener;
    public boolean navigationLoaded = false;
    /**
     * Run once the navigation has loaded, after the listener.
     */
    public Function0<Unit> onNavigationReady;

    public boolean isNavigationReady()
    {
        return navigationLoaded;
    }

    public ResultsNavigationPresenter(ResultsNavigationInteractor interactor)
    {
        super(interactor);
    }

    @Override
    public final void onNavigationLoaded(Navigation navigation)
    {
        super.onNavigationLoaded(navigation);
        // The flag is set before notifying, so a listener that calls isNavigationReady already
        // sees true; nothing here resets it.
        this.navigationLoaded = true;
        if (listener != null)
        {
            listener.onNavigationLoaded();
        }
        if (onNavigationReady != null)
        {
            onNavigationReady.invoke();
        }
    }

    @Override
    public final void onViewDetached()
    {
        super.onViewDetached();
        // Only the listener is dropped on detach; onNavigationReady stays set.
        this.listener = null;
    }
}
