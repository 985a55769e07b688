/*
 * Defines the View, Presenter and Interactor contracts for the group invitations screen. The
 * Interactor loads invited groups as an RxJava Single and accepts or declines an invitation as a
 * Completable, and the View shows the list, loading and error states.
 */
package com.dradatro.android.groupsui.invitations;

import com.dradatro.android.mvp.view.BaseView;
import com.dradatro.android.network.groups.domain.Group;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

public interface InvitationsContract {

    interface View extends BaseView {

        /**
         * The value 1 is used as the subject of every list action in the view proxy.
         */
        int SUBJECT_LIST = 1;

        void showListLoading();

        void showErrorOnLoadingList();

        void showGroupsWithInvitation(List<Group> groupList);

        void removeGroupFromList(Group group);

        void showErrorOnUserAction(Group group);
    }

    /**
     * Declares no methods.
     */
    interface Presenter {

    }

    interface Interactor {

        Single<List<Group>> getGroupsWithInvitation();

        /**
         * This is a Completable, so it signals only success or an error and returns no updated
         * group.
         */
        Completable acceptInvitation(Group group);

        Completable declineInvitation(Group group);
    }

}
