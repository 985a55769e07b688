/*
 * Declares the overview screen's MVP contract: an abstract Presenter bound to the View type, an
 * Interactor exposing one boolean capability check, and the View interface whose methods the proxy
 * turns into queued actions.
 */
package com.dradatro.android.groupsui.overview;

import com.dradatro.android.mvp.presenter.BasePresenter;
import com.dradatro.android.mvp.view.BaseView;
import com.dradatro.android.network.groups.domain.Group;

import java.util.List;

public interface OverviewContract {

    public abstract class Presenter extends BasePresenter<View> {
        public Presenter() {
            // The View class object goes to BasePresenter, tying every subclass to this contract's
            // View.
            super(View.class);
        }
    }

    public interface Interactor {
        boolean canJoinAdidasGroups();
    }

    public interface View extends BaseView {
        /**
         * These four values are the subjects the proxy's persistent actions report; all other
         * actions use 0, which has no constant here.
         */
        int SUBJECT_ADIDAS_RUNNERS_LINK = 4;
        int SUBJECT_INVITATIONS = 3;
        int SUBJECT_JOINED_GROUPS = 2;
        int SUBJECT_LOADING_JOINED = 1;
        /**
         * Refers to the single Companion instance, which declares no members of its own.
         */
        public static final Companion companion = Companion.INSTANCE;

        void gotoAdidasRunnersGroups();

        void hideLoadingIndicatorForJoinedGroups();

        void removeInvitationFromList(Group group);

        void reportNoFullscreenEmptyState();

        void showAdidasRunnersLink();

        void showEmptyStateForJoinedGroups();

        void showErrorOnLoadingInvitations();

        void showErrorOnUserReactToInvite(Group group, int errorTitle);

        void showFullScreenCTA();

        void showFullScreenNoInternetError();

        void showFullScreenServerError();

        void showGroupDetailsWithSlug(String slug);

        void showGroupDetailsWithoutId();

        void showGroupSizeLimitReachedError();

        void showGroupsWithAnInvitation(List<? extends Group> list);

        void showInvitationAsAccepted(Group group);

        void showJoinFailed();

        void showJoinedGroups(List<? extends Group> list);

        void showLoadingIndicatorForJoinedGroups();

        void showNoInternetError();

        void showServerError();

        void showTermsOfServiceScreen(Group group);

        void showUserTooYoungScreen(Group group);

        void startDetailScreen(Group group, boolean withJoinNPSDialog);

        public static final class Companion {
            public static final Companion INSTANCE = new Companion();
        }
    }
}
