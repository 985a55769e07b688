/*
 * Stands in for the groups overview view. Each View method wraps its arguments in a small action
 * object and passes it to the inherited dispatch instead of calling a screen directly. Each action
 * reports a subject number and a persistence flag, and its execute method replays the call on an
 * object cast to the real View. The loading, list and fullscreen-error actions share subject 1 and
 * report themselves persistent. The navigation action uses subject 0 and is not persistent.
 */
package com.dradatro.android.groupsui.adidasoverview;

import com.dradatro.android.mvp.view.proxy.ViewProxy;
import com.dradatro.android.network.groups.domain.Group;

import java.util.List;

public class AdidasGroupsOverviewContract$ViewViewProxy extends ViewProxy<AdidasGroupsOverviewContract.View> implements AdidasGroupsOverviewContract.View {

    /**
     * Navigation action: it keeps the clicked group and hands it unchanged to gotoGroupDetails
     * when executed.
     */
    public static class GotoGroupDetails implements ViewProxy.ViewAction {
        public final Group group;

        /**
         * Private, so only the enclosing proxy's methods create this action.
         */
        private GotoGroupDetails(Group group) {
            this.group = group;
        }

        public int getSubject() {
            return 0;
        }

        public boolean isPersistent() {
            return false;
        }

        public void execute(Object view) {
            ((AdidasGroupsOverviewContract.View) view).gotoGroupDetails(this.group);
        }
    }

    public void gotoGroupDetails(Group group) {
        dispatch(new GotoGroupDetails(group));
    }

    /**
     * Carries the whole list, so executing it replaces the screen with exactly the groups given at
     * dispatch time.
     */
    public static class ShowAdidasGroups implements ViewProxy.ViewAction {
        public final List<? extends Group> adidasGroups;

        private ShowAdidasGroups(List<? extends Group> adidasGroups) {
            this.adidasGroups = adidasGroups;
        }

        public int getSubject() {
            // Shares subject 1 with the loading and error actions, the value the contract names
            // SUBJECT_SCREEN_STATE.
            return 1;
        }

        public boolean isPersistent() {
            return true;
        }

        public void execute(Object view) {
            ((AdidasGroupsOverviewContract.View) view).showAdidasGroups(this.adidasGroups);
        }
    }

    public void showAdidasGroups(List<? extends Group> adidasGroups) {
        dispatch(new ShowAdidasGroups(adidasGroups));
    }

    /**
     * Carries no data; execute only calls showLoadingIndicator on the target view.
     */
    public static class ShowLoadingIndicator implements ViewProxy.ViewAction {
        private ShowLoadingIndicator() {
        }

        public int getSubject() {
            return 1;
        }

        public boolean isPersistent() {
            return true;
        }

        public void execute(Object view) {
            ((AdidasGroupsOverviewContract.View) view).showLoadingIndicator();
        }
    }

    public void showLoadingIndicator() {
        dispatch(new ShowLoadingIndicator());
    }

    public static class ShowFullscreenError implements ViewProxy.ViewAction {
        /**
         * One of NO_INTERNET or OTHER, passed through unchanged to the view.
         */
        public final AdidasGroupsOverviewContract.ErrorState errorState;

        private ShowFullscreenError(AdidasGroupsOverviewContract.ErrorState errorState) {
            this.errorState = errorState;
        }

        public int getSubject() {
            return 1;
        }

        public boolean isPersistent() {
            return true;
        }

        public void execute(Object view) {
            ((AdidasGroupsOverviewContract.View) view).showFullscreenError(this.errorState);
        }
    }

    public void showFullscreenError(AdidasGroupsOverviewContract.ErrorState errorState) {
        dispatch(new ShowFullscreenError(errorState));
    }

    /**
     * Returns the proxy itself, so code asking for the view still has every call routed through
     * dispatch.
     */
    public AdidasGroupsOverviewContract.View getView() {
        return this;
    }
}
