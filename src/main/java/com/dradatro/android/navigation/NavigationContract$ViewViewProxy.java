/*
 * Stands in for the navigation View: each View method packs its arguments into a small ViewAction
 * object and passes it to the inherited dispatch instead of touching a real view. When an action's
 * execute runs against a target, it casts that target to NavigationContract.View and repeats the
 * original call with the stored arguments. Each action also reports a subject number and whether
 * it is persistent. Only NavigateTo uses subject 1, and only NavigateTo and SetNavigationItems are
 * persistent.
 */
package com.dradatro.android.navigation;

import com.dradatro.android.mvp.view.proxy.ViewProxy;
import com.dradatro.android.navigation.model.Navigation;
import com.dradatro.android.navigation.model.NavigationItem;

import java.util.List;

public class NavigationContract$ViewViewProxy extends ViewProxy implements NavigationContract.View {

    /**
     * Replays a selection notification; like most actions here it is subject 0 and not persistent.
     */
    public static class DoOnNavigationItemsSelectedActions implements ViewAction {
        public final String route;
        public final int position;
        public final boolean isReselected;

        public DoOnNavigationItemsSelectedActions(String route, int position, boolean isReselected) {
            this.route = route;
            this.position = position;
            this.isReselected = isReselected;
        }

        /**
         * Passing a target that is not a NavigationContract.View throws ClassCastException here
         * and in every other execute.
         */
        public void execute(Object obj) {
            ((NavigationContract.View) obj).notifyItemSelected(this.position, this.route, this.isReselected);
        }

        public int getSubject() {
            return 0;
        }

        public boolean isPersistent() {
            return false;
        }
    }

    /**
     * Hide and show differ only in the View method they replay; both just carry the animation
     * flag.
     */
    public static class HideBottomNavigationBar implements ViewAction {
        public final boolean animated;

        public HideBottomNavigationBar(boolean animated) {
            this.animated = animated;
        }

        public void execute(Object obj) {
            ((NavigationContract.View) obj).hideBar(this.animated);
        }

        public int getSubject() {
            return 0;
        }

        public boolean isPersistent() {
            return false;
        }
    }

    public static class NavigateTo implements ViewAction {
        public final String route;
        public final int tabIndex;
        public final boolean performAction;

        public NavigateTo(String route, int tabIndex, boolean performAction) {
            this.route = route;
            this.tabIndex = tabIndex;
            this.performAction = performAction;
        }

        /**
         * Argument order is restored here: the constructor takes the route first, while selectItem
         * takes the index first.
         */
        public void execute(Object obj) {
            ((NavigationContract.View) obj).selectItem(this.tabIndex, this.route, this.performAction);
        }

        public int getSubject() {
            return 1;
        }

        public boolean isPersistent() {
            return true;
        }
    }

    /**
     * Carries the callback object itself, so the target receives the exact instance passed to
     * setCallback.
     */
    public static class SetCallback implements ViewAction {
        public final NavigationCallback callback;

        public SetCallback(NavigationCallback navigationCallback) {
            this.callback = navigationCallback;
        }

        public void execute(Object obj) {
            ((NavigationContract.View) obj).setCallback(this.callback);
        }

        public int getSubject() {
            return 0;
        }

        public boolean isPersistent() {
            return false;
        }
    }

    /**
     * The field holds the list it was given, not a copy, so changes made to that list before
     * replay show up in the replayed call.
     */
    public static class SetNavigationItems implements ViewAction {
        public final List<? extends NavigationItem> items;

        public SetNavigationItems(List<? extends NavigationItem> list) {
            this.items = list;
        }

        public void execute(Object obj) {
            ((NavigationContract.View) obj).setNavigationItems(this.items);
        }

        public int getSubject() {
            return 0;
        }

        public boolean isPersistent() {
            return true;
        }
    }

    public static class SetNavigationItemsTitleState implements ViewAction {
        public final Navigation.TitleState titleState;

        public SetNavigationItemsTitleState(Navigation.TitleState titleState) {
            this.titleState = titleState;
        }

        public void execute(Object obj) {
            ((NavigationContract.View) obj).setNavigationItemsTitleState(this.titleState);
        }

        public int getSubject() {
            return 0;
        }

        public boolean isPersistent() {
            return false;
        }
    }

    public static class ShowBottomNavigationBar implements ViewAction {
        public final boolean animated;

        public ShowBottomNavigationBar(boolean animated) {
            this.animated = animated;
        }

        public void execute(Object obj) {
            ((NavigationContract.View) obj).showBar(this.animated);
        }

        public int getSubject() {
            return 0;
        }

        public boolean isPersistent() {
            return false;
        }
    }

    public void notifyItemSelected(int position, String itemId, boolean isReselected) {
        // The constructor takes the route before the position, and execute swaps them back, so
        // notifyItemSelected(2, "home", false) replays as notifyItemSelected(2, "home", false).
        dispatch(new DoOnNavigationItemsSelectedActions(itemId, position, isReselected));
    }

    public void hideBar(boolean animated) {
        dispatch(new HideBottomNavigationBar(animated));
    }

    public void selectItem(int position, String itemId, boolean performAction) {
        dispatch(new NavigateTo(itemId, position, performAction));
    }

    public void setCallback(NavigationCallback navigationCallback) {
        dispatch(new SetCallback(navigationCallback));
    }

    public void setNavigationItems(List<? extends NavigationItem> list) {
        dispatch(new SetNavigationItems(list));
    }

    public void setNavigationItemsTitleState(Navigation.TitleState titleState) {
        dispatch(new SetNavigationItemsTitleState(titleState));
    }

    public void showBar(boolean animated) {
        dispatch(new ShowBottomNavigationBar(animated));
    }

    /**
     * Returns the proxy itself rather than an underlying view.
     */
    public Object getView() {
        return this;
    }
}
