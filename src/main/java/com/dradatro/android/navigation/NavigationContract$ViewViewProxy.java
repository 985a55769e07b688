package com.dradatro.android.navigation;

import com.dradatro.android.mvp.view.proxy.ViewProxy;
import com.dradatro.android.navigation.model.Navigation;
import com.dradatro.android.navigation.model.NavigationItem;

import java.util.List;

/**
 * Implements the view by wrapping each call in a ViewAction and handing it to dispatch. No method
 * calls a view directly. getView returns the proxy itself.
 */
public class NavigationContract$ViewViewProxy extends ViewProxy implements NavigationContract.View {

    public static class DoOnNavigationItemsSelectedActions implements ViewAction {
        public final String route;
        public final int position;
        public final boolean animate;

        public DoOnNavigationItemsSelectedActions(String str, int i, boolean z) {
            this.route = str;
            this.position = i;
            this.animate = z;
        }

        /**
         * The target must implement NavigationContract.View, or the cast throws
         * ClassCastException.
         */
        public void execute(Object obj) {
            ((NavigationContract.View) obj).notifyItemSelected(this.position, this.route, this.animate);
        }

        /**
         * Every action here reports subject 0 except NavigateTo, which reports 1.
         */
        public int getSubject() {
            return 0;
        }

        /**
         * Only NavigateTo and SetNavigationItems report persistent. All other actions here return
         * false.
         */
        public boolean isPersistent() {
            return false;
        }
    }

    public static class HideBottomNavigationBar implements ViewAction {
        public final boolean hidden;

        public HideBottomNavigationBar(boolean z) {
            this.hidden = z;
        }

        public void execute(Object obj) {
            ((NavigationContract.View) obj).hideBar(this.hidden);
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
        public final boolean animate;

        public NavigateTo(String str, int i, boolean z) {
            this.route = str;
            this.tabIndex = i;
            this.animate = z;
        }

        public void execute(Object obj) {
            ((NavigationContract.View) obj).selectItem(this.tabIndex, this.route, this.animate);
        }

        /**
         * The only action with subject 1, which sets navigation apart from the other view calls.
         */
        public int getSubject() {
            return 1;
        }

        /**
         * Persistent, like SetNavigationItems.
         */
        public boolean isPersistent() {
            return true;
        }
    }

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

    public static class SetNavigationItems implements ViewAction {
        public final List<? extends NavigationItem> items;

        public SetNavigationItems(List<? extends NavigationItem> list) {
            // The list is kept as given, not copied, so later changes to it show when the action
            // executes.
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

        public SetNavigationItemsTitleState(Navigation.TitleState titleState2) {
            this.titleState = titleState2;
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
        public final boolean visible;

        public ShowBottomNavigationBar(boolean z) {
            this.visible = z;
        }

        public void execute(Object obj) {
            ((NavigationContract.View) obj).showBar(this.visible);
        }

        public int getSubject() {
            return 0;
        }

        public boolean isPersistent() {
            return false;
        }
    }

    public void notifyItemSelected(int i, String str, boolean z) {
        dispatch(new DoOnNavigationItemsSelectedActions(str, i, z));
    }

    public void hideBar(boolean z) {
        dispatch(new HideBottomNavigationBar(z));
    }

    public void selectItem(int i, String str, boolean z) {
        dispatch(new NavigateTo(str, i, z));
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

    public void showBar(boolean z) {
        dispatch(new ShowBottomNavigationBar(z));
    }

    /**
     * Returns the proxy, not an underlying view instance.
     */
    public Object getView() {
        return this;
    }
}
