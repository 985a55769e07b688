/*
 * Implements the garrivik container View by turning each call into a small ViewAction object and
 * handing it to the inherited dispatch method, so no view is touched directly. Each action class
 * keeps the call's arguments in final fields, and its execute casts the target to View and makes
 * the same call with them. All nine actions return subject 0 and isPersistent false, so they
 * differ only in the View method they replay and the data they carry. getView returns this proxy,
 * so code that asks it for its view receives the dispatching object.
 */
package com.dradatro.android.results.features.garrivik.container;

import com.dradatro.android.mvp.view.proxy.ViewProxy;
import com.dradatro.android.results.features.garrivik.db.tables.ProgressPic;

import java.util.ArrayList;

/**
 * Each public View method below builds one action and passes it to dispatch; none of them calls a
 * view directly or returns a value.
 */
public class GarriVikContainerContract$ViewViewProxy extends ViewProxy<GarriVikContainerContract.View> implements GarriVikContainerContract.View {

    @Override // com.dradatro.android.results.features.garrivik.container.GarriVikContainerContract.View
    public void checkIsTabletView() {
        dispatch(new CheckIsTabletView(null));
    }

    @Override // com.dradatro.android.results.features.garrivik.container.GarriVikContainerContract.View
    public void showIntroFragment() {
        dispatch(new ShowIntroFragment(null));
    }

    @Override // com.dradatro.android.results.features.garrivik.container.GarriVikContainerContract.View
    public void showSideBySideLandscape(ArrayList<ProgressPic.Row> rows) {
        // The rows list goes into the action by reference, not as a copy, so the view sees any
        // edit made to that list before the action executes.
        dispatch(new ShowSideBySideLandscape(rows, null));
    }

    @Override // com.dradatro.android.results.features.garrivik.container.GarriVikContainerContract.View
    public void setLeftContainerVisibility(int visibility) {
        // The int is copied into the action here, so a later change to the caller's variable does
        // not alter what the view receives.
        dispatch(new SetLeftContainerVisibility(visibility, null));
    }

    @Override // com.dradatro.android.results.features.garrivik.container.GarriVikContainerContract.View
    public void invalidateOptionsMenu() {
        dispatch(new InvalidateOptionsMenu(null));
    }

    @Override // com.dradatro.android.results.features.garrivik.container.GarriVikContainerContract.View
    public void showGalleryFragment(ArrayList<ProgressPic.Row> rows) {
        // Same reference capture as showSideBySideLandscape: the gallery action holds the caller's
        // list object itself.
        dispatch(new ShowGalleryFragment(rows, null));
    }

    @Override // com.dradatro.android.results.features.garrivik.container.GarriVikContainerContract.View
    public void openCamera() {
        dispatch(new OpenCamera(null));
    }

    @Override // com.dradatro.android.results.features.garrivik.container.GarriVikContainerContract.View
    public void showComparisonFragment(ArrayList<ProgressPic.Row> garriVik) {
        dispatch(new ShowComparisonFragment(garriVik, null));
    }

    @Override // com.dradatro.android.results.features.garrivik.container.GarriVikContainerContract.View
    public void showUpdatedGarriVik(ArrayList<ProgressPic.Row> rows) {
        dispatch(new ShowUpdatedGarriVik(rows, null));
    }

    /**
     * Returns this proxy rather than a wrapped view, since the class itself implements View; calls
     * made through the result go back through dispatch.
     */
    @Override
    public GarriVikContainerContract.View getView() {
        return this;
    }

    /**
     * Action for checkIsTabletView; it carries no data, so every instance behaves the same.
     */
    public static class CheckIsTabletView implements ViewProxy.ViewAction {
        public CheckIsTabletView(GarriVikContainerContract$ViewViewProxy$1 syntheticAccessor) {
        }

        /**
         * Subject 0 is shared by every action in this class, so the subject never tells one action
         * here from another.
         */
        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public int getSubject() {
            return 0;
        }

        /**
         * execute() receives an Object. Anything other than a GarriVikContainerContract.View
         * fails with ClassCastException.
         */
        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public void execute(Object view) {
            ((GarriVikContainerContract.View) view).checkIsTabletView();
        }

        /**
         * Every action in this class reports false; none is marked persistent.
         */
        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public boolean isPersistent() {
            return false;
        }
    }

    /**
     * Action with no fields; execute only calls showIntroFragment on the target.
     */
    public static class ShowIntroFragment implements ViewProxy.ViewAction {
        public ShowIntroFragment(GarriVikContainerContract$ViewViewProxy$1 syntheticAccessor) {
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public int getSubject() {
            return 0;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public void execute(Object view) {
            ((GarriVikContainerContract.View) view).showIntroFragment();
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public boolean isPersistent() {
            return false;
        }
    }

    /**
     * Holds the rows list given to showSideBySideLandscape until execute passes it on.
     */
    public static class ShowSideBySideLandscape implements ViewProxy.ViewAction {
        /**
         * Final, so the reference can't be swapped after construction, though the list's contents
         * can still change.
         */
        public final ArrayList<ProgressPic.Row> rows;

        public ShowSideBySideLandscape(ArrayList<ProgressPic.Row> rows, GarriVikContainerContract$ViewViewProxy$1 syntheticAccessor) {
            this.rows = rows;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public int getSubject() {
            return 0;
        }

        /**
         * Passes the stored field, not a copy, so the view gets the same list object the proxy
         * received.
         */
        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public void execute(Object view) {
            ((GarriVikContainerContract.View) view).showSideBySideLandscape(this.rows);
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public boolean isPersistent() {
            return false;
        }
    }

    /**
     * Carries the visibility int given to setLeftContainerVisibility.
     */
    public static class SetLeftContainerVisibility implements ViewProxy.ViewAction {
        /**
         * The proxy passes the int through without checking its range; any int value reaches the
         * view.
         */
        public final int visibility;

        public SetLeftContainerVisibility(int visibility, GarriVikContainerContract$ViewViewProxy$1 syntheticAccessor) {
            this.visibility = visibility;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public int getSubject() {
            return 0;
        }

        /**
         * Replays the stored int unchanged on the target view.
         */
        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public void execute(Object view) {
            ((GarriVikContainerContract.View) view).setLeftContainerVisibility(this.visibility);
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public boolean isPersistent() {
            return false;
        }
    }

    /**
     * Action with no fields that replays invalidateOptionsMenu.
     */
    public static class InvalidateOptionsMenu implements ViewProxy.ViewAction {
        public InvalidateOptionsMenu(GarriVikContainerContract$ViewViewProxy$1 syntheticAccessor) {
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public int getSubject() {
            return 0;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public void execute(Object view) {
            ((GarriVikContainerContract.View) view).invalidateOptionsMenu();
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public boolean isPersistent() {
            return false;
        }
    }

    /**
     * Holds the rows for showGalleryFragment, as built by that proxy method above.
     */
    public static class ShowGalleryFragment implements ViewProxy.ViewAction {
        public final ArrayList<ProgressPic.Row> rows;

        public ShowGalleryFragment(ArrayList<ProgressPic.Row> rows, GarriVikContainerContract$ViewViewProxy$1 syntheticAccessor) {
            this.rows = rows;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public int getSubject() {
            return 0;
        }

        /**
         * A null rows value, if the caller passed one, is handed on as null; nothing here checks
         * it.
         */
        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public void execute(Object view) {
            ((GarriVikContainerContract.View) view).showGalleryFragment(this.rows);
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public boolean isPersistent() {
            return false;
        }
    }

    /**
     * Action with no fields that replays openCamera on the target.
     */
    public static class OpenCamera implements ViewProxy.ViewAction {
        public OpenCamera(GarriVikContainerContract$ViewViewProxy$1 syntheticAccessor) {
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public int getSubject() {
            return 0;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public void execute(Object view) {
            ((GarriVikContainerContract.View) view).openCamera();
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public boolean isPersistent() {
            return false;
        }
    }

    /**
     * Holds the list passed to showComparisonFragment.
     */
    public static class ShowComparisonFragment implements ViewProxy.ViewAction {
        public final ArrayList<ProgressPic.Row> rows;

        /**
         * The View method calls this argument garriVik; it is stored as rows and passed back
         * unchanged.
         */
        public ShowComparisonFragment(ArrayList<ProgressPic.Row> rows, GarriVikContainerContract$ViewViewProxy$1 syntheticAccessor) {
            this.rows = rows;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public int getSubject() {
            return 0;
        }

        /**
         * Hands the stored rows to showComparisonFragment as that method's garriVik argument.
         */
        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public void execute(Object view) {
            ((GarriVikContainerContract.View) view).showComparisonFragment(this.rows);
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public boolean isPersistent() {
            return false;
        }
    }

    /**
     * Holds the list passed to showUpdatedGarriVik.
     */
    public static class ShowUpdatedGarriVik implements ViewProxy.ViewAction {
        public final ArrayList<ProgressPic.Row> rows;

        /**
         * Keeps the list reference given by showUpdatedGarriVik, so the view receives the same
         * list object.
         */
        public ShowUpdatedGarriVik(ArrayList<ProgressPic.Row> rows, GarriVikContainerContract$ViewViewProxy$1 syntheticAccessor) {
            this.rows = rows;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public int getSubject() {
            return 0;
        }

        /**
         * Replays showUpdatedGarriVik with the stored list reference.
         */
        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public void execute(Object view) {
            ((GarriVikContainerContract.View) view).showUpdatedGarriVik(this.rows);
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public boolean isPersistent() {
            return false;
        }
    }
}
