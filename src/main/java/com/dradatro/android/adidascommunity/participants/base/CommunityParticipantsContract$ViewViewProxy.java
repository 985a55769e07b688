package com.dradatro.android.adidascommunity.participants.base;

import androidx.paging.PagedList;

import com.dradatro.android.adidascommunity.participants.base.list.data.HeaderViewModel;
import com.dradatro.android.adidascommunity.participants.paging.NetworkState;
import com.dradatro.android.mvp.view.proxy.ViewProxy;
import com.dradatro.android.network.groups.domain.GroupMember;

/**
 * Stands in for the View: every View call is wrapped in a ViewAction object and handed to dispatch
 * instead of reaching a real view here.
 */
public class CommunityParticipantsContract$ViewViewProxy extends ViewProxy<CommunityParticipantsContract.View>
                                                      implements CommunityParticipantsContract.View {
    /**
     * Returns the proxy itself, so whoever asks for the view gets this dispatching object and
     * every call goes through the actions below.
     */
    @Override
    public CommunityParticipantsContract.View getView() {
        return this;
    }

    @Override
    public void clearParticipants() {
        dispatch(new ClearParticipants());
    }

    @Override
    public void hideEmptyOrErrorState() {
        dispatch(new HideEmptyOrErrorState());
    }

    @Override
    public void hideExplanation() {
        dispatch(new HideExplanation());
    }

    @Override
    public void onGroupMembersLoaded(PagedList<GroupMember> groupMembers) {
        dispatch(new OnGroupMembersLoaded(groupMembers));
    }

    @Override
    public void setCompactViewVisibility(boolean compactViewVisible) {
        dispatch(new SetCompactViewVisibility(compactViewVisible));
    }

    @Override
    public void setHeaderDataForList(HeaderViewModel headerData) {
        dispatch(new SetHeaderDataForList(headerData));
    }

    @Override
    public void setNetworkState(NetworkState networkState) {
        dispatch(new SetNetworkState(networkState));
    }

    @Override
    public void setShowMoreVisibility(boolean showMoreVisible) {
        dispatch(new SetShowMoreVisibility(showMoreVisible));
    }

    @Override
    public void showCompactTitle(String compactTitle) {
        dispatch(new ShowCompactTitle(compactTitle));
    }

    @Override
    public void showEmptyState() {
        dispatch(new ShowEmptyState());
    }

    @Override
    public void showExplanation(String explanation) {
        dispatch(new ShowExplanation(explanation));
    }

    @Override
    public void showHeaderTitle(String headerTitle) {
        dispatch(new ShowHeaderTitle(headerTitle));
    }

    @Override
    public void showNoNetworkError() {
        dispatch(new ShowNoNetworkError());
    }

    @Override
    public void showServiceNotAvailableError() {
        dispatch(new ShowServiceNotAvailableError());
    }

    /**
     * All actions in this class answer getSubject with 0 and isPersistent with false. A new action
     * meant to behave like these must return the same pair.
     */
    public static class ClearParticipants implements ViewAction {
        /**
         * The view arrives as Object. The cast means the action may only be executed against a
         * CommunityParticipantsContract.View; any other object throws ClassCastException.
         */
        @Override
        public void execute(Object view) {
            ((CommunityParticipantsContract.View) view).clearParticipants();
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
     * No-argument actions carry no state, so any two instances of the same class do exactly the
     * same thing.
     */
    public static class HideEmptyOrErrorState implements ViewAction {
        @Override
        public void execute(Object view) {
            ((CommunityParticipantsContract.View) view).hideEmptyOrErrorState();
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

    public static class HideExplanation implements ViewAction {
        @Override
        public void execute(Object view) {
            ((CommunityParticipantsContract.View) view).hideExplanation();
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
     * Stores the PagedList reference given to the proxy, not a snapshot of its items. The view
     * sees whatever the list holds when execute runs.
     */
    public static class OnGroupMembersLoaded implements ViewAction {
        public final PagedList<GroupMember> groupMembers;

        public OnGroupMembersLoaded(PagedList<GroupMember> groupMembers) {
            this.groupMembers = groupMembers;
        }

        @Override
        public void execute(Object view) {
            ((CommunityParticipantsContract.View) view).onGroupMembersLoaded(this.groupMembers);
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
     * The flag is fixed when the action is built. A later call with the opposite value becomes a
     * separate action and never changes this one.
     */
    public static class SetCompactViewVisibility implements ViewAction {
        public final boolean compactViewVisible;

        public SetCompactViewVisibility(boolean compactViewVisible) {
            this.compactViewVisible = compactViewVisible;
        }

        @Override
        public void execute(Object view) {
            ((CommunityParticipantsContract.View) view).setCompactViewVisibility(this.compactViewVisible);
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
     * headerData is kept exactly as passed, null included. The action forwards it unchanged and
     * leaves any null handling to the view.
     */
    public static class SetHeaderDataForList implements ViewAction {
        public final HeaderViewModel headerData;

        public SetHeaderDataForList(HeaderViewModel headerData) {
            this.headerData = headerData;
        }

        @Override
        public void execute(Object view) {
            ((CommunityParticipantsContract.View) view).setHeaderDataForList(this.headerData);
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
     * networkState is forwarded unchanged, null included; this action does not interpret the
     * state.
     */
    public static class SetNetworkState implements ViewAction {
        public final NetworkState networkState;

        public SetNetworkState(NetworkState networkState) {
            this.networkState = networkState;
        }

        @Override
        public void execute(Object view) {
            ((CommunityParticipantsContract.View) view).setNetworkState(this.networkState);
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
     * Same rule as SetCompactViewVisibility: the boolean is captured at creation and each call
     * produces its own action.
     */
    public static class SetShowMoreVisibility implements ViewAction {
        public final boolean showMoreVisible;

        public SetShowMoreVisibility(boolean showMoreVisible) {
            this.showMoreVisible = showMoreVisible;
        }

        @Override
        public void execute(Object view) {
            ((CommunityParticipantsContract.View) view).setShowMoreVisibility(this.showMoreVisible);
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
     * Title strings are passed through exactly as received, null or empty included. No formatting
     * or trimming happens in the proxy.
     */
    public static class ShowCompactTitle implements ViewAction {
        public final String compactTitle;

        public ShowCompactTitle(String compactTitle) {
            this.compactTitle = compactTitle;
        }

        @Override
        public void execute(Object view) {
            ((CommunityParticipantsContract.View) view).showCompactTitle(this.compactTitle);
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

    public static class ShowEmptyState implements ViewAction {
        @Override
        public void execute(Object view) {
            ((CommunityParticipantsContract.View) view).showEmptyState();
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
     * The explanation text is captured when the action is created. A later showExplanation or
     * hideExplanation arrives as a separate action.
     */
    public static class ShowExplanation implements ViewAction {
        public final String explanation;

        public ShowExplanation(String explanation) {
            this.explanation = explanation;
        }

        @Override
        public void execute(Object view) {
            ((CommunityParticipantsContract.View) view).showExplanation(this.explanation);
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

    public static class ShowHeaderTitle implements ViewAction {
        public final String headerTitle;

        public ShowHeaderTitle(String headerTitle) {
            this.headerTitle = headerTitle;
        }

        @Override
        public void execute(Object view) {
            ((CommunityParticipantsContract.View) view).showHeaderTitle(this.headerTitle);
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
     * Like the other error and empty-state actions, this one carries no data. Which message
     * appears is decided only by which method execute calls.
     */
    public static class ShowNoNetworkError implements ViewAction {
        @Override
        public void execute(Object view) {
            ((CommunityParticipantsContract.View) view).showNoNetworkError();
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

    public static class ShowServiceNotAvailableError implements ViewAction {
        @Override
        public void execute(Object view) {
            ((CommunityParticipantsContract.View) view).showServiceNotAvailableError();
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

}
