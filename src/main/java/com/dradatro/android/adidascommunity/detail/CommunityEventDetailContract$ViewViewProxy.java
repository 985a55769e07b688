/*
 * Turns every call on the event-detail View into a ViewAction object and hands it to the inherited
 * dispatch method instead of touching a real screen. Each public method builds the matching nested
 * action from its arguments, and that action replays the same call once execute is given an object
 * that implements CommunityEventDetailContract.View. Arguments are stored in public final fields
 * at construction, and execute passes them back in the same order. Every action here reports
 * subject 0 and is not persistent. getView returns the proxy itself, so code that asks it for its
 * view gets the proxy rather than a concrete screen.
 */
package com.dradatro.android.adidascommunity.detail;

import android.content.Intent;

import com.dradatro.android.mvp.view.proxy.ViewProxy;
import com.dradatro.android.network.events.domain.Event;

import kotlin.Pair;

/**
 * Implements View purely through dispatch, so adding a method to View needs both a method here and
 * a nested action whose execute calls it. The compiler forces the method to exist, but nothing
 * checks that the action replays the right call.
 */
public class CommunityEventDetailContract$ViewViewProxy extends ViewProxy<CommunityEventDetailContract.View> implements CommunityEventDetailContract.View {

    /**
     * Calls without arguments still build a new action on each call; no instance is reused, so two
     * calls dispatch two separate objects.
     */
    @Override
    public void hideCheckInEventProgress() {
        dispatch(new HideCheckInEventProgress());
    }

    @Override
    public void hideEmptyState() {
        dispatch(new HideEmptyState());
    }

    @Override
    public void hideJoinEventProgress() {
        dispatch(new HideJoinEventProgress());
    }

    @Override
    public void hideLeaveEventProgress() {
        dispatch(new HideLeaveEventProgress());
    }

    @Override
    public void hideRefreshEventProgress() {
        dispatch(new HideRefreshEventProgress());
    }

    /**
     * The eighteen arguments go to the InitEventViewModel constructor by position. Many neighbours
     * share a type, such as the run of Strings and the run of booleans, so a swapped argument here
     * would still compile and reach the view under the wrong parameter.
     */
    @Override
    public void initEventViewModel(String name, String startDate, String startAbbrevMonth, String dayOfMonth, String timeRange, String distance, Pair<Integer, String> type, String imageUrl, String groupSlug, int checkInDescriptionResourceId, boolean canJoin, boolean canLeave, String joinRestriction, boolean joined, boolean isCheckInEvent, boolean isLocationClickable, boolean isCrewEvent, boolean isEventDeleted) {
        dispatch(new InitEventViewModel(name, startDate, startAbbrevMonth, dayOfMonth, timeRange, distance, type, imageUrl, groupSlug, checkInDescriptionResourceId, canJoin, canLeave, joinRestriction, joined, isCheckInEvent, isLocationClickable, isCrewEvent, isEventDeleted));
    }

    /**
     * location and mapName are both Strings, so their order here must match the OpenMapLocation
     * constructor or the two values trade places without any error.
     */
    @Override
    public void openMapLocation(String location, String mapName) {
        dispatch(new OpenMapLocation(location, mapName));
    }

    @Override
    public void openWebUrl(String websiteLink) {
        dispatch(new OpenWebUrl(websiteLink));
    }

    /**
     * Only the Event reference is stored, so when the action runs the view sees the object's state
     * at that moment, not a snapshot taken at this call.
     */
    @Override
    public void refreshEventGroupInList(Event event) {
        dispatch(new RefreshEventGroupInList(event));
    }

    @Override
    public void refreshGroupIdInList(String newGroupSlug) {
        dispatch(new RefreshGroupIdInList(newGroupSlug));
    }

    @Override
    public void refreshParticipantsView() {
        dispatch(new RefreshParticipantsView());
    }

    @Override
    public void setCanCheckIn(boolean canCheckIn) {
        dispatch(new SetCanCheckIn(canCheckIn));
    }

    @Override
    public void setEventJoined(boolean eventJoined) {
        dispatch(new SetEventJoined(eventJoined));
    }

    @Override
    public void setJoinEventAllowed(boolean allowed) {
        dispatch(new SetJoinEventAllowed(allowed));
    }

    @Override
    public void setJoinEventRestrictionText(String restrictionText) {
        dispatch(new SetJoinEventRestrictionText(restrictionText));
    }

    @Override
    public void setLeaveEventAllowed(boolean allowed) {
        dispatch(new SetLeaveEventAllowed(allowed));
    }

    @Override
    public void setLoadingSpinnerVisibility(boolean visible) {
        dispatch(new SetLoadingSpinnerVisibility(visible));
    }

    @Override
    public void setLocationClickable(boolean isLocationClickable) {
        dispatch(new SetLocationClickable(isLocationClickable));
    }

    @Override
    public void showCheckInError(int messageRes) {
        dispatch(new ShowCheckInError(messageRes));
    }

    @Override
    public void showCheckInEventProgress() {
        dispatch(new ShowCheckInEventProgress());
    }

    @Override
    public void showCheckedInState() {
        dispatch(new ShowCheckedInState());
    }

    @Override
    public void showContent() {
        dispatch(new ShowContent());
    }

    @Override
    public void showCrewParticipantsCompactView(Event event) {
        dispatch(new ShowCrewParticipantsCompactView(event));
    }

    @Override
    public void showEventDeletedEmptyState() {
        dispatch(new ShowEventDeletedEmptyState());
    }

    @Override
    public void showHeaderImage(int imageResId) {
        dispatch(new ShowHeaderImage(imageResId));
    }

    @Override
    public void showJoinEventAlertError(String errorMessage) {
        dispatch(new ShowJoinEventAlertError(errorMessage));
    }

    /**
     * The resource id and retry flag are packed into one action so that execute replays them
     * together as a single call, never as two separate updates.
     */
    @Override
    public void showJoinEventError(int errorResourceId, boolean retryable) {
        dispatch(new ShowJoinEventError(errorResourceId, retryable));
    }

    @Override
    public void showJoinEventProgress() {
        dispatch(new ShowJoinEventProgress());
    }

    @Override
    public void showLeaveEventAlertError(String errorMessage) {
        dispatch(new ShowLeaveEventAlertError(errorMessage));
    }

    @Override
    public void showLeaveEventError(int errorResourceId, boolean retryable) {
        dispatch(new ShowLeaveEventError(errorResourceId, retryable));
    }

    @Override
    public void showLeaveEventProgress() {
        dispatch(new ShowLeaveEventProgress());
    }

    @Override
    public void showLocationPermissionExplanation() {
        dispatch(new ShowLocationPermissionExplanation());
    }

    @Override
    public void showNoNetworkEmptyState() {
        dispatch(new ShowNoNetworkEmptyState());
    }

    @Override
    public void showNoNetworkError() {
        dispatch(new ShowNoNetworkError());
    }

    @Override
    public void showNoServiceEmptyState() {
        dispatch(new ShowNoServiceEmptyState());
    }

    @Override
    public void showNoServiceError() {
        dispatch(new ShowNoServiceError());
    }

    @Override
    public void showParticipantsCompactView(Event event) {
        dispatch(new ShowParticipantsCompactView(event));
    }

    @Override
    public void showPermissionDeniedDontAskAgain() {
        dispatch(new ShowPermissionDeniedDontAskAgain());
    }

    /**
     * The Intent reference is stored as it is, without cloning, so any change made to that Intent
     * before the action runs is what the view receives.
     */
    @Override
    public void showShareDialog(Intent intent) {
        dispatch(new ShowShareDialog(intent));
    }

    /**
     * Returns the proxy, not a wrapped view; anything that calls View methods on the result goes
     * back through dispatch.
     */
    @Override
    public CommunityEventDetailContract.View getView() {
        return this;
    }

    /**
     * Replays hideCheckInEventProgress. It has no fields because the call carries no arguments, so
     * every instance behaves identically.
     */
    public static class HideCheckInEventProgress implements ViewProxy.ViewAction {

        public HideCheckInEventProgress() {
        }

        /**
         * Returns 0, the same value that every action in this proxy returns, so no action here
         * differs from another by subject.
         */
        @Override
        public int getSubject() {
            return 0;
        }

        /**
         * The view is cast without a check; if the object passed in does not implement View, the
         * cast throws ClassCastException before any method runs.
         */
        @Override
        public void execute(Object view) {
            ((CommunityEventDetailContract.View) view).hideCheckInEventProgress();
        }

        /**
         * Returns false, as every other action in this proxy does.
         */
        @Override
        public boolean isPersistent() {
            return false;
        }
    }

    /**
     * Replays hideEmptyState with nothing captured, so it does not matter when the action is built
     * relative to when it runs.
     */
    public static class HideEmptyState implements ViewProxy.ViewAction {

        public HideEmptyState() {
        }

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public void execute(Object view) {
            ((CommunityEventDetailContract.View) view).hideEmptyState();
        }

        @Override
        public boolean isPersistent() {
            return false;
        }
    }

    /**
     * Replays hideJoinEventProgress; like the other progress actions it holds no state and has no
     * parameters that could go stale.
     */
    public static class HideJoinEventProgress implements ViewProxy.ViewAction {

        public HideJoinEventProgress() {
        }

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public void execute(Object view) {
            ((CommunityEventDetailContract.View) view).hideJoinEventProgress();
        }

        @Override
        public boolean isPersistent() {
            return false;
        }
    }

    /**
     * Replays hideLeaveEventProgress with no captured data, exactly like its join counterpart
     * above.
     */
    public static class HideLeaveEventProgress implements ViewProxy.ViewAction {

        public HideLeaveEventProgress() {
        }

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public void execute(Object view) {
            ((CommunityEventDetailContract.View) view).hideLeaveEventProgress();
        }

        @Override
        public boolean isPersistent() {
            return false;
        }
    }

    /**
     * Replays hideRefreshEventProgress and has no fields. View declares no matching
     * showRefreshEventProgress, so this proxy has no show action for refresh.
     */
    public static class HideRefreshEventProgress implements ViewProxy.ViewAction {

        public HideRefreshEventProgress() {
        }

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public void execute(Object view) {
            ((CommunityEventDetailContract.View) view).hideRefreshEventProgress();
        }

        @Override
        public boolean isPersistent() {
            return false;
        }
    }

    /**
     * Carries the whole screen model as final fields in one action, so the view receives all
     * eighteen values in one initEventViewModel call rather than piecemeal.
     */
    public static class InitEventViewModel implements ViewProxy.ViewAction {
        public final String name;
        public final String startDate;
        public final String startAbbrevMonth;
        public final String dayOfMonth;
        public final String timeRange;
        public final String distance;
        /**
         * Same Pair of Integer and String that the Interactor's getEventTypePair returns. Only the
         * reference is kept.
         */
        public final Pair<Integer, String> type;
        public final String imageUrl;
        public final String groupSlug;
        /**
         * An int resource id; it is stored by value, so it cannot change after construction.
         */
        public final int checkInDescriptionResourceId;
        public final boolean canJoin;
        public final boolean canLeave;
        /**
         * The restriction text may be null, since the constructor applies no null check to it or
         * to any other reference field.
         */
        public final String joinRestriction;
        public final boolean joined;
        public final boolean isCheckInEvent;
        public final boolean isLocationClickable;
        public final boolean isCrewEvent;
        public final boolean isEventDeleted;

        /**
         * There is no validation here: every value, including nulls and empty Strings, is kept
         * exactly as passed.
         */
        public InitEventViewModel(String name, String startDate, String startAbbrevMonth, String dayOfMonth, String timeRange, String distance, Pair<Integer, String> type, String imageUrl, String groupSlug, int checkInDescriptionResourceId, boolean canJoin, boolean canLeave, String joinRestriction, boolean joined, boolean isCheckInEvent, boolean isLocationClickable, boolean isCrewEvent, boolean isEventDeleted) {
            this.name = name;
            this.startDate = startDate;
            this.startAbbrevMonth = startAbbrevMonth;
            this.dayOfMonth = dayOfMonth;
            this.timeRange = timeRange;
            this.distance = distance;
            this.type = type;
            this.imageUrl = imageUrl;
            this.groupSlug = groupSlug;
            this.checkInDescriptionResourceId = checkInDescriptionResourceId;
            this.canJoin = canJoin;
            this.canLeave = canLeave;
            this.joinRestriction = joinRestriction;
            this.joined = joined;
            this.isCheckInEvent = isCheckInEvent;
            this.isLocationClickable = isLocationClickable;
            this.isCrewEvent = isCrewEvent;
            this.isEventDeleted = isEventDeleted;
        }

        @Override
        public int getSubject() {
            return 0;
        }

        /**
         * Passes the fields back in the same order the constructor received them. Reordering
         * either list without the other would swap values of the same type with no compile error.
         */
        @Override
        public void execute(Object view) {
            ((CommunityEventDetailContract.View) view).initEventViewModel(this.name, this.startDate, this.startAbbrevMonth, this.dayOfMonth, this.timeRange, this.distance, this.type, this.imageUrl, this.groupSlug, this.checkInDescriptionResourceId, this.canJoin, this.canLeave, this.joinRestriction, this.joined, this.isCheckInEvent, this.isLocationClickable, this.isCrewEvent, this.isEventDeleted);
        }

        @Override
        public boolean isPersistent() {
            return false;
        }
    }

    /**
     * Keeps both Strings for a later openMapLocation call. Strings are immutable, so the values
     * stay fixed until execute runs.
     */
    public static class OpenMapLocation implements ViewProxy.ViewAction {
        public final String location;
        public final String mapName;

        public OpenMapLocation(String location, String mapName) {
            this.location = location;
            this.mapName = mapName;
        }

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public void execute(Object view) {
            ((CommunityEventDetailContract.View) view).openMapLocation(this.location, this.mapName);
        }

        @Override
        public boolean isPersistent() {
            return false;
        }
    }

    /**
     * Holds the link for openWebUrl. A null link is stored and passed on to the view, because
     * nothing here checks it.
     */
    public static class OpenWebUrl implements ViewProxy.ViewAction {
        public final String websiteLink;

        public OpenWebUrl(String websiteLink) {
            this.websiteLink = websiteLink;
        }

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public void execute(Object view) {
            ((CommunityEventDetailContract.View) view).openWebUrl(this.websiteLink);
        }

        @Override
        public boolean isPersistent() {
            return false;
        }
    }

    /**
     * Keeps the Event reference for refreshEventGroupInList. Changes made to that Event after
     * dispatch are visible when execute runs.
     */
    public static class RefreshEventGroupInList implements ViewProxy.ViewAction {
        public final Event event;

        public RefreshEventGroupInList(Event event) {
            this.event = event;
        }

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public void execute(Object view) {
            ((CommunityEventDetailContract.View) view).refreshEventGroupInList(this.event);
        }

        @Override
        public boolean isPersistent() {
            return false;
        }
    }

    /**
     * Captures the new group slug String for refreshGroupIdInList. Because String is immutable,
     * the slug replayed is exactly the one passed in.
     */
    public static class RefreshGroupIdInList implements ViewProxy.ViewAction {
        public final String newGroupSlug;

        public RefreshGroupIdInList(String newGroupSlug) {
            this.newGroupSlug = newGroupSlug;
        }

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public void execute(Object view) {
            ((CommunityEventDetailContract.View) view).refreshGroupIdInList(this.newGroupSlug);
        }

        @Override
        public boolean isPersistent() {
            return false;
        }
    }

    /**
     * Replays refreshParticipantsView with no data. It refers to no particular Event, unlike the
     * participant actions that carry one.
     */
    public static class RefreshParticipantsView implements ViewProxy.ViewAction {

        public RefreshParticipantsView() {
        }

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public void execute(Object view) {
            ((CommunityEventDetailContract.View) view).refreshParticipantsView();
        }

        @Override
        public boolean isPersistent() {
            return false;
        }
    }

    /**
     * The flag is a primitive copied at construction, so the view gets the value from the moment
     * of the call even if the caller's state changes later.
     */
    public static class SetCanCheckIn implements ViewProxy.ViewAction {
        public final boolean canCheckIn;

        public SetCanCheckIn(boolean canCheckIn) {
            this.canCheckIn = canCheckIn;
        }

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public void execute(Object view) {
            ((CommunityEventDetailContract.View) view).setCanCheckIn(this.canCheckIn);
        }

        @Override
        public boolean isPersistent() {
            return false;
        }
    }

    /**
     * Replays setEventJoined with a primitive flag fixed at construction time.
     */
    public static class SetEventJoined implements ViewProxy.ViewAction {
        public final boolean eventJoined;

        public SetEventJoined(boolean eventJoined) {
            this.eventJoined = eventJoined;
        }

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public void execute(Object view) {
            ((CommunityEventDetailContract.View) view).setEventJoined(this.eventJoined);
        }

        @Override
        public boolean isPersistent() {
            return false;
        }
    }

    /**
     * Replays setJoinEventAllowed. The field is named allowed, like the field in
     * SetLeaveEventAllowed, so only the class decides which button it affects.
     */
    public static class SetJoinEventAllowed implements ViewProxy.ViewAction {
        public final boolean allowed;

        public SetJoinEventAllowed(boolean allowed) {
            this.allowed = allowed;
        }

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public void execute(Object view) {
            ((CommunityEventDetailContract.View) view).setJoinEventAllowed(this.allowed);
        }

        @Override
        public boolean isPersistent() {
            return false;
        }
    }

    /**
     * Holds the restriction text for setJoinEventRestrictionText. Null passes through unchanged.
     */
    public static class SetJoinEventRestrictionText implements ViewProxy.ViewAction {
        public final String restrictionText;

        public SetJoinEventRestrictionText(String restrictionText) {
            this.restrictionText = restrictionText;
        }

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public void execute(Object view) {
            ((CommunityEventDetailContract.View) view).setJoinEventRestrictionText(this.restrictionText);
        }

        @Override
        public boolean isPersistent() {
            return false;
        }
    }

    /**
     * Replays setLeaveEventAllowed with its flag fixed when it is constructed.
     */
    public static class SetLeaveEventAllowed implements ViewProxy.ViewAction {
        public final boolean allowed;

        public SetLeaveEventAllowed(boolean allowed) {
            this.allowed = allowed;
        }

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public void execute(Object view) {
            ((CommunityEventDetailContract.View) view).setLeaveEventAllowed(this.allowed);
        }

        @Override
        public boolean isPersistent() {
            return false;
        }
    }

    /**
     * Carries the spinner visibility flag; true and false both go through the same action type, so
     * one class serves both showing and hiding.
     */
    public static class SetLoadingSpinnerVisibility implements ViewProxy.ViewAction {
        public final boolean visible;

        public SetLoadingSpinnerVisibility(boolean visible) {
            this.visible = visible;
        }

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public void execute(Object view) {
            ((CommunityEventDetailContract.View) view).setLoadingSpinnerVisibility(this.visible);
        }

        @Override
        public boolean isPersistent() {
            return false;
        }
    }

    /**
     * Replays setLocationClickable. Its field name matches the isLocationClickable parameter of
     * InitEventViewModel, which holds the same kind of flag.
     */
    public static class SetLocationClickable implements ViewProxy.ViewAction {
        public final boolean isLocationClickable;

        public SetLocationClickable(boolean isLocationClickable) {
            this.isLocationClickable = isLocationClickable;
        }

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public void execute(Object view) {
            ((CommunityEventDetailContract.View) view).setLocationClickable(this.isLocationClickable);
        }

        @Override
        public boolean isPersistent() {
            return false;
        }
    }

    /**
     * Keeps an int message resource id for showCheckInError; it is passed on unchanged without
     * being resolved to text.
     */
    public static class ShowCheckInError implements ViewProxy.ViewAction {
        public final int messageRes;

        public ShowCheckInError(int messageRes) {
            this.messageRes = messageRes;
        }

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public void execute(Object view) {
            ((CommunityEventDetailContract.View) view).showCheckInError(this.messageRes);
        }

        @Override
        public boolean isPersistent() {
            return false;
        }
    }

    /**
     * Replays showCheckInEventProgress and holds no state.
     */
    public static class ShowCheckInEventProgress implements ViewProxy.ViewAction {

        public ShowCheckInEventProgress() {
        }

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public void execute(Object view) {
            ((CommunityEventDetailContract.View) view).showCheckInEventProgress();
        }

        @Override
        public boolean isPersistent() {
            return false;
        }
    }

    /**
     * Replays showCheckedInState with no arguments, so every instance has the same effect.
     */
    public static class ShowCheckedInState implements ViewProxy.ViewAction {

        public ShowCheckedInState() {
        }

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public void execute(Object view) {
            ((CommunityEventDetailContract.View) view).showCheckedInState();
        }

        @Override
        public boolean isPersistent() {
            return false;
        }
    }

    /**
     * Replays showContent without data; it captures nothing that could go stale between dispatch
     * and execution.
     */
    public static class ShowContent implements ViewProxy.ViewAction {

        public ShowContent() {
        }

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public void execute(Object view) {
            ((CommunityEventDetailContract.View) view).showContent();
        }

        @Override
        public boolean isPersistent() {
            return false;
        }
    }

    /**
     * Holds the Event reference for showCrewParticipantsCompactView. Its structure is identical to
     * ShowParticipantsCompactView, and only the method invoked differs.
     */
    public static class ShowCrewParticipantsCompactView implements ViewProxy.ViewAction {
        public final Event event;

        public ShowCrewParticipantsCompactView(Event event) {
            this.event = event;
        }

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public void execute(Object view) {
            ((CommunityEventDetailContract.View) view).showCrewParticipantsCompactView(this.event);
        }

        @Override
        public boolean isPersistent() {
            return false;
        }
    }

    /**
     * Replays showEventDeletedEmptyState with nothing captured.
     */
    public static class ShowEventDeletedEmptyState implements ViewProxy.ViewAction {

        public ShowEventDeletedEmptyState() {
        }

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public void execute(Object view) {
            ((CommunityEventDetailContract.View) view).showEventDeletedEmptyState();
        }

        @Override
        public boolean isPersistent() {
            return false;
        }
    }

    /**
     * Keeps an int drawable resource id for showHeaderImage; it is passed on as a number, not as a
     * loaded image.
     */
    public static class ShowHeaderImage implements ViewProxy.ViewAction {
        public final int imageResId;

        public ShowHeaderImage(int imageResId) {
            this.imageResId = imageResId;
        }

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public void execute(Object view) {
            ((CommunityEventDetailContract.View) view).showHeaderImage(this.imageResId);
        }

        @Override
        public boolean isPersistent() {
            return false;
        }
    }

    /**
     * Holds a ready-made message String for showJoinEventAlertError, unlike ShowJoinEventError,
     * which carries a resource id.
     */
    public static class ShowJoinEventAlertError implements ViewProxy.ViewAction {
        public final String errorMessage;

        public ShowJoinEventAlertError(String errorMessage) {
            this.errorMessage = errorMessage;
        }

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public void execute(Object view) {
            ((CommunityEventDetailContract.View) view).showJoinEventAlertError(this.errorMessage);
        }

        @Override
        public boolean isPersistent() {
            return false;
        }
    }

    /**
     * Both values are primitives fixed at construction, and execute passes them in the order
     * errorResourceId then retryable.
     */
    public static class ShowJoinEventError implements ViewProxy.ViewAction {
        public final int errorResourceId;
        public final boolean retryable;

        public ShowJoinEventError(int errorResourceId, boolean retryable) {
            this.errorResourceId = errorResourceId;
            this.retryable = retryable;
        }

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public void execute(Object view) {
            ((CommunityEventDetailContract.View) view).showJoinEventError(this.errorResourceId, this.retryable);
        }

        @Override
        public boolean isPersistent() {
            return false;
        }
    }

    /**
     * Replays showJoinEventProgress with no fields.
     */
    public static class ShowJoinEventProgress implements ViewProxy.ViewAction {

        public ShowJoinEventProgress() {
        }

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public void execute(Object view) {
            ((CommunityEventDetailContract.View) view).showJoinEventProgress();
        }

        @Override
        public boolean isPersistent() {
            return false;
        }
    }

    /**
     * Holds the message String for showLeaveEventAlertError; a null message is stored and passed
     * on as is.
     */
    public static class ShowLeaveEventAlertError implements ViewProxy.ViewAction {
        public final String errorMessage;

        public ShowLeaveEventAlertError(String errorMessage) {
            this.errorMessage = errorMessage;
        }

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public void execute(Object view) {
            ((CommunityEventDetailContract.View) view).showLeaveEventAlertError(this.errorMessage);
        }

        @Override
        public boolean isPersistent() {
            return false;
        }
    }

    /**
     * Mirrors ShowJoinEventError field for field; execute passes errorResourceId first and
     * retryable second.
     */
    public static class ShowLeaveEventError implements ViewProxy.ViewAction {
        public final int errorResourceId;
        public final boolean retryable;

        public ShowLeaveEventError(int errorResourceId, boolean retryable) {
            this.errorResourceId = errorResourceId;
            this.retryable = retryable;
        }

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public void execute(Object view) {
            ((CommunityEventDetailContract.View) view).showLeaveEventError(this.errorResourceId, this.retryable);
        }

        @Override
        public boolean isPersistent() {
            return false;
        }
    }

    /**
     * Replays showLeaveEventProgress and holds no state.
     */
    public static class ShowLeaveEventProgress implements ViewProxy.ViewAction {

        public ShowLeaveEventProgress() {
        }

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public void execute(Object view) {
            ((CommunityEventDetailContract.View) view).showLeaveEventProgress();
        }

        @Override
        public boolean isPersistent() {
            return false;
        }
    }

    /**
     * Replays showLocationPermissionExplanation with no arguments.
     */
    public static class ShowLocationPermissionExplanation implements ViewProxy.ViewAction {

        public ShowLocationPermissionExplanation() {
        }

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public void execute(Object view) {
            ((CommunityEventDetailContract.View) view).showLocationPermissionExplanation();
        }

        @Override
        public boolean isPersistent() {
            return false;
        }
    }

    /**
     * Replays showNoNetworkEmptyState without data.
     */
    public static class ShowNoNetworkEmptyState implements ViewProxy.ViewAction {

        public ShowNoNetworkEmptyState() {
        }

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public void execute(Object view) {
            ((CommunityEventDetailContract.View) view).showNoNetworkEmptyState();
        }

        @Override
        public boolean isPersistent() {
            return false;
        }
    }

    /**
     * Replays showNoNetworkError, a separate call from the empty-state variant above, and carries
     * no data.
     */
    public static class ShowNoNetworkError implements ViewProxy.ViewAction {

        public ShowNoNetworkError() {
        }

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public void execute(Object view) {
            ((CommunityEventDetailContract.View) view).showNoNetworkError();
        }

        @Override
        public boolean isPersistent() {
            return false;
        }
    }

    /**
     * Replays showNoServiceEmptyState with nothing captured.
     */
    public static class ShowNoServiceEmptyState implements ViewProxy.ViewAction {

        public ShowNoServiceEmptyState() {
        }

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public void execute(Object view) {
            ((CommunityEventDetailContract.View) view).showNoServiceEmptyState();
        }

        @Override
        public boolean isPersistent() {
            return false;
        }
    }

    /**
     * Replays showNoServiceError with no fields.
     */
    public static class ShowNoServiceError implements ViewProxy.ViewAction {

        public ShowNoServiceError() {
        }

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public void execute(Object view) {
            ((CommunityEventDetailContract.View) view).showNoServiceError();
        }

        @Override
        public boolean isPersistent() {
            return false;
        }
    }

    /**
     * Keeps the Event reference for showParticipantsCompactView, so later changes to that Event
     * are visible when execute runs.
     */
    public static class ShowParticipantsCompactView implements ViewProxy.ViewAction {
        public final Event event;

        public ShowParticipantsCompactView(Event event) {
            this.event = event;
        }

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public void execute(Object view) {
            ((CommunityEventDetailContract.View) view).showParticipantsCompactView(this.event);
        }

        @Override
        public boolean isPersistent() {
            return false;
        }
    }

    /**
     * Replays showPermissionDeniedDontAskAgain without arguments.
     */
    public static class ShowPermissionDeniedDontAskAgain implements ViewProxy.ViewAction {

        public ShowPermissionDeniedDontAskAgain() {
        }

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public void execute(Object view) {
            ((CommunityEventDetailContract.View) view).showPermissionDeniedDontAskAgain();
        }

        @Override
        public boolean isPersistent() {
            return false;
        }
    }

    /**
     * Holds the Intent reference for showShareDialog. It is the last action here and follows the
     * same subject 0, non-persistent pattern as all the others.
     */
    public static class ShowShareDialog implements ViewProxy.ViewAction {
        public final Intent intent;

        public ShowShareDialog(Intent intent) {
            this.intent = intent;
        }

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public void execute(Object view) {
            ((CommunityEventDetailContract.View) view).showShareDialog(this.intent);
        }

        @Override
        public boolean isPersistent() {
            return false;
        }
    }
}
