/*
 * Stands in for the community events list view by turning each view method into a small ViewAction
 * that holds the method's arguments and passing it to the inherited dispatch. When an action runs,
 * its execute casts the target to CommunityEventsListContract.View and calls the same method with
 * the stored values. Every action reports subject 0 and is not persistent. Their effect on
 * delivery is set by ViewProxy.
 */
package com.dradatro.android.adidascommunity.list;

import androidx.paging.PagedList;

import com.dradatro.android.events.list.paging.NetworkState;
import com.dradatro.android.mvp.view.proxy.ViewProxy;
import com.dradatro.android.network.events.domain.Event;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Wraps each view call in an action that is dispatched to the attached view.
public class CommunityEventsListContract$ViewViewProxy extends ViewProxy<CommunityEventsListContract.View> implements CommunityEventsListContract.View {
    /**
     * Actions without arguments keep no state, and execute only calls the matching view method.
     */
    public static class ShowListAndHideEmptyState implements ViewProxy.ViewAction {
        public ShowListAndHideEmptyState() {
        }

        @Override
        public void execute(Object obj) {
            ((CommunityEventsListContract.View) obj).showListAndHideEmptyState();
        }

        /**
         * Returns 0, the same subject that every action in this proxy returns.
         */
        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public boolean isPersistent() {
            // Returns false, as every action here does.
            return false;
        }
    }

    public static class OnItemsLoadedPaged implements ViewProxy.ViewAction {
        /**
         * Holds the same PagedList reference that was dispatched, not a copy, so the view gets the
         * very object the caller passed.
         */
        public final PagedList<Event> items;

        public OnItemsLoadedPaged(PagedList<Event> pagedList) {
            this.items = pagedList;
        }

        @Override
        public void execute(Object obj) {
            ((CommunityEventsListContract.View) obj).onItemsLoadedPaged(this.items);
        }

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public boolean isPersistent() {
            return false;
        }
    }

    public static class SetNetworkState implements ViewProxy.ViewAction {
        /**
         * Stored as given and handed to setNetworkState unchanged, including null.
         */
        public final NetworkState state;

        public SetNetworkState(NetworkState networkState) {
            this.state = networkState;
        }

        @Override
        public void execute(Object obj) {
            ((CommunityEventsListContract.View) obj).setNetworkState(this.state);
        }

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public boolean isPersistent() {
            return false;
        }
    }

    public static class RefreshEventInList implements ViewProxy.ViewAction {
        /**
         * Not range-checked here, so the view receives exactly the position the caller dispatched.
         */
        public final int position;

        public RefreshEventInList(int i) {
            this.position = i;
        }

        @Override
        public void execute(Object obj) {
            ((CommunityEventsListContract.View) obj).refreshEventInList(this.position);
        }

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public boolean isPersistent() {
            return false;
        }
    }

    public static class ShowServiceNotAvailableAlertError implements ViewProxy.ViewAction {
        /**
         * Passed unchanged to the view's showServiceNotAvailableAlertError when the action
         * executes.
         */
        public final Function0<Unit> retryAction;

        /**
         * Takes a raw Function0, so assigning it to the typed field is not checked by the
         * compiler.
         */
        public ShowServiceNotAvailableAlertError(Function0 function0) {
            this.retryAction = function0;
        }

        @Override
        public void execute(Object obj) {
            ((CommunityEventsListContract.View) obj).showServiceNotAvailableAlertError(this.retryAction);
        }

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public boolean isPersistent() {
            return false;
        }
    }

    public static class ShowServiceNotAvailableEmptyState implements ViewProxy.ViewAction {
        public ShowServiceNotAvailableEmptyState() {
        }

        @Override
        public void execute(Object obj) {
            ((CommunityEventsListContract.View) obj).showServiceNotAvailableEmptyState();
        }

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public boolean isPersistent() {
            return false;
        }
    }

    public static class ShowNoNetworkEmptyState implements ViewProxy.ViewAction {
        public ShowNoNetworkEmptyState() {
        }

        @Override
        public void execute(Object obj) {
            ((CommunityEventsListContract.View) obj).showNoNetworkEmptyState();
        }

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public boolean isPersistent() {
            return false;
        }
    }

    public static class ShowNoEventsScheduledEmptyState implements ViewProxy.ViewAction {
        public ShowNoEventsScheduledEmptyState() {
        }

        @Override
        public void execute(Object obj) {
            ((CommunityEventsListContract.View) obj).showNoEventsScheduledEmptyState();
        }

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public boolean isPersistent() {
            return false;
        }
    }

    public static class ShowNoNetworkAlertError implements ViewProxy.ViewAction {
        public ShowNoNetworkAlertError() {
        }

        @Override
        public void execute(Object obj) {
            ((CommunityEventsListContract.View) obj).showNoNetworkAlertError();
        }

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public boolean isPersistent() {
            return false;
        }
    }

    /**
     * Carries the event and both strings in the order openArEventsDetailScreen takes them.
     */
    public static class OpenArEventsDetailScreen implements ViewProxy.ViewAction {
        public final Event event;
        public final String trackingLabel;
        public final String metricJson;

        public OpenArEventsDetailScreen(Event event, String trackingLabel, String metricJson) {
            this.event = event;
            this.trackingLabel = trackingLabel;
            this.metricJson = metricJson;
        }

        @Override
        public void execute(Object obj) {
            ((CommunityEventsListContract.View) obj).openArEventsDetailScreen(this.event, this.trackingLabel, this.metricJson);
        }

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public boolean isPersistent() {
            return false;
        }
    }

    /**
     * Each view method follows the same pattern: build the matching action with its arguments,
     * then dispatch it instead of calling a view directly.
     */
    @Override
    public void onItemsLoadedPaged(PagedList<Event> pagedList) {
        dispatch(new OnItemsLoadedPaged(pagedList));
    }

    @Override
    public void openArEventsDetailScreen(Event event, String trackingLabel, String metricJson) {
        dispatch(new OpenArEventsDetailScreen(event, trackingLabel, metricJson));
    }

    /**
     * The index goes into the action unchanged.
     */
    @Override
    public void refreshEventInList(int i) {
        dispatch(new RefreshEventInList(i));
    }

    @Override
    public void setNetworkState(NetworkState state) {
        // Wraps the state so the view's setNetworkState runs later through the action's execute.
        dispatch(new SetNetworkState(state));
    }

    @Override
    public void showListAndHideEmptyState() {
        dispatch(new ShowListAndHideEmptyState());
    }

    @Override
    public void showNoEventsScheduledEmptyState() {
        dispatch(new ShowNoEventsScheduledEmptyState());
    }

    @Override
    public void showNoNetworkAlertError() {
        dispatch(new ShowNoNetworkAlertError());
    }

    @Override
    public void showNoNetworkEmptyState() {
        dispatch(new ShowNoNetworkEmptyState());
    }

    @Override
    public void showServiceNotAvailableAlertError(Function0<Unit> retryAction) {
        // The retry function is kept in the action so the view receives it when the action runs.
        dispatch(new ShowServiceNotAvailableAlertError(retryAction));
    }

    @Override
    public void showServiceNotAvailableEmptyState() {
        dispatch(new ShowServiceNotAvailableEmptyState());
    }

    /**
     * Returns the proxy itself, so code asking for the view gets an object whose calls all go
     * through dispatch.
     */
    @Override
    public CommunityEventsListContract.View getView() {
        return this;
    }
}
