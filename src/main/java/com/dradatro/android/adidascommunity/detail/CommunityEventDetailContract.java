/*
 * Declares the event-detail MVP contract. View lists the screen operations a presenter can call,
 * and Presenter is the abstract base a concrete presenter extends with actions the user triggers.
 * Interactor supplies formatted event data, group slug lookup, sharing, permission and location
 * access, and tracking. Its methods that return Single or Observable give results through RxJava
 * streams, while the others return directly. Several Interactor results share their type with
 * initEventViewModel parameters of the same purpose, such as the type Pair and the check-in
 * description resource id.
 */
package com.dradatro.android.adidascommunity.detail;

import android.content.Intent;
import android.location.Location;

import com.dradatro.android.mvp.presenter.BasePresenter;
import com.dradatro.android.mvp.view.BaseView;
import com.dradatro.android.network.events.domain.Event;
import com.dradatro.android.network.events.domain.EventGroup;
import com.dradatro.android.permissions.data.RtPermission;

import io.reactivex.Observable;
import io.reactivex.Single;

import kotlin.Pair;
import kotlin.Unit;

public interface CommunityEventDetailContract {

    interface View extends BaseView {

        /**
         * Any change to this parameter list must be copied to the proxy's initEventViewModel and
         * to both the constructor and execute of its InitEventViewModel action.
         */
        void initEventViewModel(String name, String startDate, String startAbbrevMonth, String dayOfMonth, String timeRange,
                                String distance, Pair<Integer, String> type, String imageUrl, String groupSlug, int checkInDescriptionResourceId,
                                boolean canJoin, boolean canLeave, String joinRestriction, boolean joined, boolean isCheckInEvent, boolean isLocationClickable,
                                boolean isCrewEvent, boolean isEventDeleted);

        void setEventJoined(boolean eventJoined);

        void openWebUrl(String websiteLink);

        void showShareDialog(Intent intent);

        void openMapLocation(String location, String mapName);

        /**
         * Takes a resource id and a retry flag, while showJoinEventAlertError takes a finished
         * message String; the leave methods below use the same split.
         */
        void showJoinEventError(int errorResourceId, boolean retryable);

        void showJoinEventAlertError(String errorMessage);

        void showLeaveEventError(int errorResourceId, boolean retryable);

        void showLeaveEventAlertError(String errorMessage);

        void showParticipantsCompactView(Event event);

        void showCrewParticipantsCompactView(Event event);

        void refreshGroupIdInList(String newGroupSlug);

        void refreshEventGroupInList(Event event);

        void refreshParticipantsView();

        void showJoinEventProgress();

        void hideJoinEventProgress();

        void showLeaveEventProgress();

        void hideRefreshEventProgress();

        void hideLeaveEventProgress();

        void setJoinEventAllowed(boolean allowed);

        void setLeaveEventAllowed(boolean allowed);

        void setJoinEventRestrictionText(String restrictionText);

        void showCheckedInState();

        void showCheckInError(int messageRes);

        void showCheckInEventProgress();

        void hideCheckInEventProgress();

        void setCanCheckIn(boolean canCheckIn);

        void setLocationClickable(boolean isLocationClickable);

        void showLocationPermissionExplanation();

        void showPermissionDeniedDontAskAgain();

        void showNoNetworkError();

        void showNoServiceError();

        void showContent();

        void showNoNetworkEmptyState();

        void showNoServiceEmptyState();

        void showEventDeletedEmptyState();

        void hideEmptyState();

        void setLoadingSpinnerVisibility(boolean visible);

        void showHeaderImage(int imageResId);
    }

    abstract class Presenter extends BasePresenter<View> {

        public Presenter() {
            // This is the only constructor, so every subclass constructor reaches BasePresenter
            // through it, and the View class literal is the same for all presenters of this
            // contract.
            super(View.class);
        }

        public abstract void loadEvent();

        public abstract void joinEvent();

        public abstract void refreshEvent();

        public abstract void leaveEvent();

        public abstract void onShareClicked();

        /**
         * Receives a raw int item id; mapping it to an action is left entirely to the subclass.
         */
        public abstract void onMenuItemClicked(int itemId);

        public abstract void checkIn();

        public abstract void onLocationClicked();

        public abstract void onRetryClicked();
    }

    interface Interactor {


        /**
         * Takes a time in milliseconds, while the other formatters here take the whole Event.
         */
        String getDayOfMonth(long milliseconds);

        Single<String> fetchGroupSlug(String eventSlug);

        Pair<Integer, String> getEventTypePair(Event event);

        String getDistanceString(Event event);

        String getTimeRangeString(Event event);

        String getStartDateString(Event event);

        String getStartAbbrevMonth(Event event);

        /**
         * Its Restriction result has the input type of getJoinRestrictionText,
         * getLeaveRestrictionText and trackJoinEventNotPossible.
         */
        EventGroup.Restriction getJoinRestrictionCase(Event event);

        int getCheckInDescriptionResourceId(Event event);

        String getJoinRestrictionText(EventGroup.Restriction restriction, Event event, String organizerName);

        String getLeaveRestrictionText(EventGroup.Restriction restriction);

        Observable<Intent> getEventSharingIntent(Event event, String eventDetailUrl);

        Observable<Unit> trackShareEvent(String eventName, String eventSlug);

        void trackEventView(String eventName, boolean isJoined, String eventSlug);

        void trackJoinEventNotPossible(EventGroup.Restriction restriction, String screenName);

        void trackFeatureEvent(String feature);

        /**
         * Returns a plain boolean at once, whereas locationPermission gives a Single of
         * RtPermission.
         */
        boolean hasLocationPermission();

        Single<RtPermission> locationPermission();

        Single<Location> currentLocation();

        /**
         * Returns the same kind of boolean that View's setLocationClickable and
         * initEventViewModel's isLocationClickable take.
         */
        boolean isEventLocationClickable(Event event);
    }
}
