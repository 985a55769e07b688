/*
 * Declares the view, presenter and interactor contracts for the invite screen.
 * InviteContract$ViewViewProxy implements View by turning each call into a replayable action, and
 * the SUBJECT constants here are the subjects those actions report.
 */
package com.dradatro.android.groupsui.invite;

import android.content.Intent;

import com.dradatro.android.mvp.view.BaseView;
import com.dradatro.android.network.groups.domain.Group;
import com.dradatro.android.network.groups.domain.UserForInvite;

import java.util.List;

public interface InviteContract {

    interface View extends BaseView {
        int SUBJECT_SEND_INVITE = 1;
        /**
         * Reported by the proxy's ShowLoading, ShowEmptyListState and ShowList actions.
         */
        int SUBJECT_LIST_STATE_CHANGES = 2;
        /**
         * Reported by the proxy's ShowMoreUsers action, which keeps appended pages apart from
         * whole-list changes.
         */
        int SUBJECT_LIST_EXTENDS = 3;

        void showList(List<UserForInvite> list);

        void showMoreUsers(List<UserForInvite> list);

        void markUserAsSuccessfullyInvited(UserForInvite user);

        /**
         * The proxy overrides this with a plain Object[] parameter, which Java treats as the same
         * signature as the varargs form.
         */
        void showErrorOnInvitingUser(UserForInvite user, int messageId, Object... arguments);

        void showShareDialog(Intent intent);

        void showLoading();

        void showErrorOnLoadingList(int errorTitleId, int errorMessageId, int retry);

        void showEmptyListState();

        void openShareProfile(String shareLink);

        void setShareProgressOverlayVisibility(boolean visible);
    }

    interface Presenter {
        void onInviteClicked(UserForInvite user);

        void onShareProfile();
        void onShareClicked(String selectedPackageName);
    }

    interface Interactor {
        void trackInvite(Group group);

        Intent createShareIntent(String customMessage);

        void trackShare(Group group);

        String getScreenName();
    }
}
