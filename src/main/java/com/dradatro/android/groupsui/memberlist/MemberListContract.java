/*
 * Declares the view, presenter and interactor contracts for the group member list screen.
 * SUBJECT_MEMBERS is the subject that the view proxy's persistent list actions report, and the
 * interactor holds two role lists used as shared constants.
 */
package com.dradatro.android.groupsui.memberlist;

import android.content.Intent;

import com.dradatro.android.mvp.view.BaseView;
import com.dradatro.android.network.groups.domain.Group;
import com.dradatro.android.network.groups.domain.GroupMember;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public interface MemberListContract {

    interface View extends BaseView {
        /**
         * Value 1. Reported by the proxy's ShowLoading, ShowList, ShowNoInternetError and
         * ShowServerError actions.
         */
        int SUBJECT_MEMBERS = 1;

        void showList();

        void showLoading();

        void hideLoadingForMember(GroupMember member);

        /**
         * The proxy overrides this with a plain Object[] parameter, which Java accepts as the same
         * signature as the varargs form.
         */
        void showMessage(int messageId, Object... formatArguments);

        void removeMemberFromList(GroupMember member);

        void setGroupRemoveMembersVisibility(boolean isVisible);

        void showErrorOnPageLoad();

        void showNoInternetError();

        void showServerError();

        void showShareDialog(Intent intent);

        void setShareProgressOverlayVisibility(boolean visible);

        void displayInviteScreen(Group group);

        void displayRemoveMembersScreen(Group group);
    }

    interface Presenter {
        void onInviteMenuItemClicked();
        void onShareClicked();
    }

    interface Interactor {
        /**
         * Interface fields are implicitly public static final, so each list is a single instance
         * shared by every implementer. final fixes the reference, but the ArrayList contents can
         * still change. memberRoles starts with the one entry "member".
         */
        ArrayList<String> memberRoles = new ArrayList<>(Collections.singletonList("member"));
        /**
         * leaderRoles starts with three entries: "captain", "coach" and "crew_runner", in that
         * order.
         */
        ArrayList<String> leaderRoles = new ArrayList<>(Arrays.asList("captain", "coach", "crew_runner"));

        Intent getShareIntent(Group group);

        boolean isUserOlderThanMinAge();

        void trackInitiateJoinGroup(Group group, String ui, String mode);

        void trackARCommunityJoined();
    }

}
