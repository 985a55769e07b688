/*
 * Defines the contract for the community events list screen. It has three parts: an abstract
 * interactor that adds event-group loading, group clearing and a list key on top of
 * BaseEventListInteractor; an abstract presenter tied to the View type; and the View interface
 * that the presenter drives. The proxy in this package implements View by queuing calls.
 */
package com.dradatro.android.adidascommunity.list;

import android.content.Context;

import androidx.paging.PagedList;

import com.dradatro.android.events.list.BaseEventListInteractor;
import com.dradatro.android.events.list.paging.NetworkState;
import com.dradatro.android.events.repository.EventRepository;
import com.dradatro.android.mvp.presenter.BasePresenter;
import com.dradatro.android.mvp.view.BaseView;
import com.dradatro.android.network.events.domain.Event;
import com.dradatro.android.network.events.domain.EventGroup;

import io.reactivex.Single;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface CommunityEventsListContract {

    public static abstract class Interactor extends BaseEventListInteractor {
        public Interactor(EventRepository repository, Context context) {
            super(repository, context);
        }

        /**
         * The implementations shown do this by setting the repository's owner id to groupId.
         */
        public abstract void clearEventGroup(String groupId);

        /**
         * Each implementation returns a fixed string that identifies its list.
         */
        public abstract String getListKey();

        /**
         * Returns a Single, so the group arrives once or the Single signals an error.
         */
        public abstract Single<EventGroup> loadEventGroup(String communityId);
    }

    public static abstract class Presenter extends BasePresenter<View> {
        public Presenter() {
            // Passes View.class because the generic type argument is erased at run time.
            super(View.class);
        }
    }

    public interface View extends BaseView {
        void onItemsLoadedPaged(PagedList<Event> pagedList);

        void openArEventsDetailScreen(Event event, String trackingLabel, String metricJson);

        void refreshEventInList(int i);

        void setNetworkState(NetworkState networkState);

        void showListAndHideEmptyState();

        void showNoEventsScheduledEmptyState();

        void showNoNetworkAlertError();

        void showNoNetworkEmptyState();

        void showServiceNotAvailableAlertError(Function0<Unit> function0);

        void showServiceNotAvailableEmptyState();
    }
}
