/*
 * Declares the detail screen's MVP contract. It defines the abstract Presenter that takes user
 * events and load requests, an Interactor of two boolean queries and two Group reports, and the
 * View whose methods the proxy turns into actions. View also fixes the subject numbers that the
 * persistent proxy actions report. A static helper on Presenter resolves the forceAPINetworkCall
 * flag from a bit mask before calling loadGroup.
 */
package com.dradatro.android.groupsui.detail;

import android.content.Intent;

import com.dradatro.android.mvp.presenter.BasePresenter;
import com.dradatro.android.mvp.view.BaseView;
import com.dradatro.android.network.groups.domain.AdidasGroup;
import com.dradatro.android.network.groups.domain.Group;
import com.dradatro.android.network.groups.domain.GroupMember;

import java.util.ArrayList;
import java.util.List;

public interface DetailContract {
    abstract class Presenter extends BasePresenter<View> {
        /**
         * Passes View.class to BasePresenter, tying this presenter to the View interface declared
         * below.
         */
        public Presenter() {
            super(View.class);
        }

        // Calls loadGroup with forceAPINetworkCall = false when bit 2 of the mask is set
        public static void loadGroupDefault(Presenter presenter, String groupId, boolean forceAPINetworkCall, int mask, Object unused) {
            // Worked example: a mask of 2 or 3 gives mask & 2 = 2, so loadGroup receives false
            // whatever forceAPINetworkCall was; a mask of 0 or 1 passes forceAPINetworkCall
            // through. groupId is never altered.
            presenter.loadGroup(groupId, (mask & 2) != 0 ? false : forceAPINetworkCall);
        }

        public abstract void showFullMemberList(ArrayList<String> fullMemberNames);

        public abstract void loadGroup(String groupId, boolean forceAPINetworkCall);

        public abstract void setMembers(boolean showAll, ArrayList<String> memberNames);

        public abstract void onEditClicked();

        public abstract void onLeaveClicked();

        public abstract void onJoinClicked();

        public abstract void onInviteClicked();

        public abstract void onLeaderboardClicked();

        public abstract void onGroupEventsClicked();

        public abstract void onLearnMoreClicked();

        public abstract void onSocialLinkClicked();

        public abstract void onMembersClicked();

        public abstract void onEditMembersClicked();

        public abstract void onInviteMembersClicked();

        public abstract void onGroupAvatarClicked();

        public abstract void onPhotoSelected(String photoPath);

        public abstract void onRetryClicked();

        public abstract void onShareClicked();

        public abstract void onGroupLoaded(Group group);

        public abstract void onRemoveMembersClicked();

        public abstract void onAcceptInvitation();

        public abstract void onDeclineInvitation();

        public abstract void onTermsAccepted();

        public abstract void onEditMembersToggled(boolean enabled);

        public abstract void onContactsRequested();
    }

    public interface Interactor {
        boolean hasAdidasGroupsAbility();

        boolean isCommunitySharingEnabled();

        void reportOnGroupJoined(Group group);

        void reportOnGroupLeft(Group group);
    }


    public interface View extends BaseView {
        /**
         * Subject numbers returned by the proxy's persistent actions, each value from 1 to 12
         * appearing once. The proxy repeats them as literals, so changing one here means changing
         * it there too.
         */
        int SUBJECT_DETAIL = 1;
        int SUBJECT_ERROR = 7;
        int SUBJECT_INVITE = 6;
        int SUBJECT_JOIN = 2;
        int SUBJECT_LEADERBOARD = 4;
        int SUBJECT_MEMBERLIST = 3;
        int SUBJECT_MENU_AR_LEARN_MORE = 12;
        int SUBJECT_MENU_EDIT = 5;
        int SUBJECT_MENU_EDIT_MEMBERS = 10;
        int SUBJECT_MENU_INVITE_MEMBERS = 11;
        int SUBJECT_MENU_LEAVE = 8;
        int SUBJECT_MENU_SHARE = 9;

        /**
         * Singleton instance of the empty Companion class below, exposed as an interface constant.
         */
        final static Companion COMPANION = Companion.INSTANCE;
        void close();

        void disableInvitationContainer();

        void disableJoinContainer();

        void displayARGroupEvents(String groupId);

        void displayFullMemberList(Group group, ArrayList<String> memberNames);

        void displayGroupEvents(Group group);

        void displayInviteScreen(Group group);

        void displayLeaderboard(Group group);

        void displaySocialLink(String url);

        void hideContacts(int stringResourceId);

        void hideErrorState();

        void hideInvitation();

        void hideJoinContainer();

        /**
         * The int named error is what the proxy stores as HideMembers.messageRes.
         */
        void hideMembers(int error);

        void hideReactProgress();

        void launchMapsForGroupLocation(AdidasGroup adidasGroup);

        void openLearnMoreWebView(AdidasGroup adidasGroup);

        void setArLearMoreMenuItemVisibility(boolean visible);

        void setEditMembersMenuItemVisibility(boolean visible);

        void setEditMenuItemVisibility(boolean viewVisibility);

        void setInviteMembersMenuItemVisibility(boolean visible);

        void setLeaveMenuItemVisibility(boolean viewVisibility);

        void setShareMenuItemVisibility(boolean viewVisibility);

        void showContactListLoading();

        void showContacts(List<GroupMember> members, int membersCountDisplayed);

        void showEditGroupScreen(Group group);

        void showErrorDialog(int stringResourceId, int content);

        void showErrorGroupNotFound();

        void showErrorImageUploadFailed();

        void showErrorNoConnectionState();

        void showErrorOnUserReactToInvite(Group group, int stringResourceId);

        void showFullscreenImage(String imageUrl);

        void showGroupBasicInfo(Group group, int destination);

        void showGroupEventsAction();

        void showGroupLoading();

        void showGroupLocation(AdidasGroup group);

        void showGroupSizeLimitReachedError();

        void showInvitation(Group group);

        void showJoinContainer();

        void showJoinProgress();

        void showJustJoined();

        void showLeaderboardAction();

        void showMemberListLoading();

        void showMembers(List<GroupMember> members, boolean isSingleMember);

        void showNoInternetError();

        void showReactInProgress();

        void showRemoveMembersScreen(Group group);

        void showServerError();

        void showShareDialog(Intent intent);

        void showSocialAction();

        void showStatistics(Long totalDuration, Float averagePace);

        void showStatisticsLoading();

        void showTermsOfServiceScreen(Group group, boolean mandatory);

        void showTermsOfServiceUpdateScreen(Group group);

        void showUserTooYoungScreen();

        void startPhotoPicker();

        void updateMenuItemsVisibility();

        public final class Companion {
            public static final Companion INSTANCE = new Companion();
        }
    }
}
