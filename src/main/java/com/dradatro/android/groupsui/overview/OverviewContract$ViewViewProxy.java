/*
 * Queues calls made to the overview screen's View as command objects: each View method builds one
 * ViewAction holding its arguments and passes it to dispatch from ViewProxy, and the action's
 * execute later replays the same call on a real View. Every action also reports a subject number
 * and a persistence flag. The actions with subjects 1 to 4 match the subject constants in
 * OverviewContract.View and are all persistent; every other action uses subject 0 and is not
 * persistent. getView returns the proxy itself, so a caller holding it only ever reaches these
 * dispatching methods.
 */
package com.dradatro.android.groupsui.overview;

import com.dradatro.android.groupsui.overview.OverviewContract.View;
import com.dradatro.android.mvp.view.proxy.ViewProxy;
import com.dradatro.android.network.groups.domain.Group;

import java.util.List;

public class OverviewContract$ViewViewProxy extends ViewProxy<View> implements View {

    /**
     * Carries no data; subject 0 and not persistent, like most of the one-off navigation and error
     * actions in this class.
     */
    public static class GotoAdidasRunnersGroups implements ViewAction<View> {
        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public int getSubject() {
            // 0 is the subject of every action that is not tied to one of the four subject
            // constants in OverviewContract.View.
            return 0;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public boolean isPersistent() {
            // Not persistent; only the actions with subjects 1 to 4 return true here.
            return false;
        }

        public GotoAdidasRunnersGroups() {
        }

        @Override
        public void execute(View newView) {
            // The View passed in is the target at run time, not a view captured when the action
            // was built.
            newView.gotoAdidasRunnersGroups();
        }
    }

    @Override // com.dradatro.android.groupsui.overview.OverviewContract.View
    public void gotoAdidasRunnersGroups() {
        // Builds a fresh action per call and hands it to dispatch; nothing is done on a view
        // directly.
        dispatch(new GotoAdidasRunnersGroups());
    }

    /**
     * Shares subject 1 with ShowLoadingIndicatorForJoinedGroups, so the show and hide pair of the
     * loading indicator carry the same subject value.
     */
    public static class HideLoadingIndicatorForJoinedGroups implements ViewAction<View> {
        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public int getSubject() {
            return 1;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public boolean isPersistent() {
            // Persistent, as are all actions here whose subject is not 0.
            return true;
        }

        public HideLoadingIndicatorForJoinedGroups() {
        }

        @Override
        public void execute(View newView) {
            newView.hideLoadingIndicatorForJoinedGroups();
        }
    }

    @Override // com.dradatro.android.groupsui.overview.OverviewContract.View
    public void hideLoadingIndicatorForJoinedGroups() {
        // Hiding the loading indicator is queued the same way as showing it, as a persistent
        // subject 1 action.
        dispatch(new HideLoadingIndicatorForJoinedGroups());
    }

    /**
     * Holds the Group by reference; whatever that object holds when execute runs is what the View
     * receives.
     */
    public static class RemoveInvitationFromList implements ViewAction<View> {
        public final Group group;

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public int getSubject() {
            // Subject 0 even though it changes the invitations list, which
            // ShowGroupsWithAnInvitation reports as subject 3.
            return 0;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public boolean isPersistent() {
            return false;
        }

        public RemoveInvitationFromList(Group group) {
            // Stored without a null check, so a null group reaches removeInvitationFromList as
            // null.
            this.group = group;
        }

        @Override
        public void execute(View newView) {
            newView.removeInvitationFromList(this.group);
        }
    }

    @Override // com.dradatro.android.groupsui.overview.OverviewContract.View
    public void removeInvitationFromList(Group group) {
        dispatch(new RemoveInvitationFromList(group));
    }

    public static class ReportNoFullscreenEmptyState implements ViewAction<View> {
        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public int getSubject() {
            return 0;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public boolean isPersistent() {
            return false;
        }

        public ReportNoFullscreenEmptyState() {
        }

        @Override
        public void execute(View newView) {
            newView.reportNoFullscreenEmptyState();
        }
    }

    @Override // com.dradatro.android.groupsui.overview.OverviewContract.View
    public void reportNoFullscreenEmptyState() {
        // A fresh ReportNoFullscreenEmptyState is created on every call even though the class
        // holds no state.
        dispatch(new ReportNoFullscreenEmptyState());
    }

    /**
     * Its subject 4 matches the highest subject constant in OverviewContract.View; no other action
     * here uses 4.
     */
    public static class ShowAdidasRunnersLink implements ViewAction<View> {
        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public int getSubject() {
            return 4;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public boolean isPersistent() {
            // Persistent, matching the other actions that have a named subject constant.
            return true;
        }

        public ShowAdidasRunnersLink() {
        }

        @Override
        public void execute(View newView) {
            newView.showAdidasRunnersLink();
        }
    }

    @Override // com.dradatro.android.groupsui.overview.OverviewContract.View
    public void showAdidasRunnersLink() {
        dispatch(new ShowAdidasRunnersLink());
    }

    /**
     * Subject 2 is shared with ShowJoinedGroups, so the empty state and the filled joined-groups
     * list report the same subject.
     */
    public static class ShowEmptyStateForJoinedGroups implements ViewAction<View> {
        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public int getSubject() {
            // 2 is the joined-groups subject value from OverviewContract.View.
            return 2;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public boolean isPersistent() {
            return true;
        }

        public ShowEmptyStateForJoinedGroups() {
        }

        @Override
        public void execute(View newView) {
            newView.showEmptyStateForJoinedGroups();
        }
    }

    @Override // com.dradatro.android.groupsui.overview.OverviewContract.View
    public void showEmptyStateForJoinedGroups() {
        // Dispatched with no data; same subject as showJoinedGroups, which carries the list.
        dispatch(new ShowEmptyStateForJoinedGroups());
    }

    /**
     * Non-persistent like the other error actions; subject 0 has no named constant in the View
     * interface.
     */
    public static class ShowErrorOnLoadingInvitations implements ViewAction<View> {
        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public int getSubject() {
            return 0;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public boolean isPersistent() {
            return false;
        }

        public ShowErrorOnLoadingInvitations() {
        }

        @Override
        public void execute(View newView) {
            newView.showErrorOnLoadingInvitations();
        }
    }

    @Override // com.dradatro.android.groupsui.overview.OverviewContract.View
    public void showErrorOnLoadingInvitations() {
        dispatch(new ShowErrorOnLoadingInvitations());
    }

    /**
     * Stores both arguments of showErrorOnUserReactToInvite; the fields are declared in a
     * different order from the constructor's, but execute passes them back in the View's order,
     * group then errorTitle.
     */
    public static class ShowErrorOnUserReactToInvite implements ViewAction<View> {
        public final int errorTitle;
        public final Group group;

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public int getSubject() {
            return 0;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public boolean isPersistent() {
            return false;
        }

        public ShowErrorOnUserReactToInvite(Group group, int errorTitle) {
            this.group = group;
            this.errorTitle = errorTitle;
        }

        @Override
        public void execute(View newView) {
            // errorTitle is an int passed straight through; this code does not check it.
            newView.showErrorOnUserReactToInvite(this.group, this.errorTitle);
        }
    }

    @Override // com.dradatro.android.groupsui.overview.OverviewContract.View
    public void showErrorOnUserReactToInvite(Group group, int errorTitle) {
        dispatch(new ShowErrorOnUserReactToInvite(group, errorTitle));
    }

    public static class ShowFullScreenCTA implements ViewAction<View> {
        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public int getSubject() {
            return 0;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public boolean isPersistent() {
            return false;
        }

        public ShowFullScreenCTA() {
        }

        @Override
        public void execute(View newView) {
            newView.showFullScreenCTA();
        }
    }

    @Override // com.dradatro.android.groupsui.overview.OverviewContract.View
    public void showFullScreenCTA() {
        dispatch(new ShowFullScreenCTA());
    }

    /**
     * Separate from ShowNoInternetError further down; both are subject 0 and not persistent, so
     * the subject value does not tell them apart.
     */
    public static class ShowFullScreenNoInternetError implements ViewAction<View> {
        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public int getSubject() {
            return 0;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public boolean isPersistent() {
            return false;
        }

        public ShowFullScreenNoInternetError() {
        }

        @Override
        public void execute(View newView) {
            newView.showFullScreenNoInternetError();
        }
    }

    @Override // com.dradatro.android.groupsui.overview.OverviewContract.View
    public void showFullScreenNoInternetError() {
        dispatch(new ShowFullScreenNoInternetError());
    }

    /**
     * Pairs with ShowServerError further down in the same way; only the View method invoked by
     * execute differs.
     */
    public static class ShowFullScreenServerError implements ViewAction<View> {
        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public int getSubject() {
            return 0;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public boolean isPersistent() {
            return false;
        }

        public ShowFullScreenServerError() {
        }

        @Override
        public void execute(View newView) {
            newView.showFullScreenServerError();
        }
    }

    @Override // com.dradatro.android.groupsui.overview.OverviewContract.View
    public void showFullScreenServerError() {
        dispatch(new ShowFullScreenServerError());
    }

    /**
     * Keeps the slug string given to showGroupDetailsWithSlug and passes it unchanged to the View.
     */
    public static class ShowGroupDetailsWithSlug implements ViewAction<View> {
        public final String slug;

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public int getSubject() {
            return 0;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public boolean isPersistent() {
            return false;
        }

        public ShowGroupDetailsWithSlug(String slug) {
            this.slug = slug;
        }

        @Override
        public void execute(View newView) {
            newView.showGroupDetailsWithSlug(this.slug);
        }
    }

    @Override // com.dradatro.android.groupsui.overview.OverviewContract.View
    public void showGroupDetailsWithSlug(String slug) {
        // The slug may be null or empty; it is passed on without checks.
        dispatch(new ShowGroupDetailsWithSlug(slug));
    }

    /**
     * Has no fields, so execute calls showGroupDetailsWithoutId with nothing to pass.
     */
    public static class ShowGroupDetailsWithoutId implements ViewAction<View> {
        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public int getSubject() {
            return 0;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public boolean isPersistent() {
            return false;
        }

        public ShowGroupDetailsWithoutId() {
        }

        @Override
        public void execute(View newView) {
            newView.showGroupDetailsWithoutId();
        }
    }

    @Override // com.dradatro.android.groupsui.overview.OverviewContract.View
    public void showGroupDetailsWithoutId() {
        dispatch(new ShowGroupDetailsWithoutId());
    }

    /**
     * Error action without data; execute calls showGroupSizeLimitReachedError and nothing else.
     */
    public static class ShowGroupSizeLimitReachedError implements ViewAction<View> {
        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public int getSubject() {
            return 0;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public boolean isPersistent() {
            return false;
        }

        public ShowGroupSizeLimitReachedError() {
        }

        @Override
        public void execute(View newView) {
            newView.showGroupSizeLimitReachedError();
        }
    }

    @Override // com.dradatro.android.groupsui.overview.OverviewContract.View
    public void showGroupSizeLimitReachedError() {
        dispatch(new ShowGroupSizeLimitReachedError());
    }

    /**
     * Subject 3 matches the invitations constant in OverviewContract.View and no other action uses
     * it; the list is kept by reference, so changes to it before execute show up in what the View
     * gets.
     */
    public static class ShowGroupsWithAnInvitation implements ViewAction<View> {
        public final List<? extends Group> groups;

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public int getSubject() {
            return 3;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public boolean isPersistent() {
            return true;
        }

        public ShowGroupsWithAnInvitation(List<? extends Group> groups) {
            this.groups = groups;
        }

        @Override
        public void execute(View newView) {
            // The wildcard list type lets the View receive a list of any Group subtype.
            newView.showGroupsWithAnInvitation(this.groups);
        }
    }

    @Override // com.dradatro.android.groupsui.overview.OverviewContract.View
    public void showGroupsWithAnInvitation(List<? extends Group> groups) {
        dispatch(new ShowGroupsWithAnInvitation(groups));
    }

    /**
     * Holds the accepted Group for the View call; subject 0 and not persistent, unlike the
     * invitation list action.
     */
    public static class ShowInvitationAsAccepted implements ViewAction<View> {
        public final Group group;

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public int getSubject() {
            // Subject 0 as well, even though it concerns an invitation.
            return 0;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public boolean isPersistent() {
            return false;
        }

        public ShowInvitationAsAccepted(Group group) {
            this.group = group;
        }

        @Override
        public void execute(View newView) {
            newView.showInvitationAsAccepted(this.group);
        }
    }

    @Override // com.dradatro.android.groupsui.overview.OverviewContract.View
    public void showInvitationAsAccepted(Group group) {
        dispatch(new ShowInvitationAsAccepted(group));
    }

    /**
     * Data-free failure action; subject 0, so its subject does not group it with any list.
     */
    public static class ShowJoinFailed implements ViewAction<View> {
        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public int getSubject() {
            return 0;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public boolean isPersistent() {
            return false;
        }

        public ShowJoinFailed() {
        }

        @Override
        public void execute(View newView) {
            newView.showJoinFailed();
        }
    }

    @Override // com.dradatro.android.groupsui.overview.OverviewContract.View
    public void showJoinFailed() {
        dispatch(new ShowJoinFailed());
    }

    /**
     * Carries the joined groups list for the View; persistent with subject 2.
     */
    public static class ShowJoinedGroups implements ViewAction<View> {
        public final List<? extends Group> groups;

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public int getSubject() {
            // Same subject as ShowEmptyStateForJoinedGroups.
            return 2;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public boolean isPersistent() {
            return true;
        }

        public ShowJoinedGroups(List<? extends Group> groups) {
            this.groups = groups;
        }

        @Override
        public void execute(View newView) {
            newView.showJoinedGroups(this.groups);
        }
    }

    @Override // com.dradatro.android.groupsui.overview.OverviewContract.View
    public void showJoinedGroups(List<? extends Group> groups) {
        dispatch(new ShowJoinedGroups(groups));
    }

    /**
     * Subject 1 matches the loading constant in OverviewContract.View;
     * HideLoadingIndicatorForJoinedGroups uses the same value.
     */
    public static class ShowLoadingIndicatorForJoinedGroups implements ViewAction<View> {
        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public int getSubject() {
            return 1;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public boolean isPersistent() {
            return true;
        }

        public ShowLoadingIndicatorForJoinedGroups() {
        }

        @Override
        public void execute(View newView) {
            newView.showLoadingIndicatorForJoinedGroups();
        }
    }

    @Override // com.dradatro.android.groupsui.overview.OverviewContract.View
    public void showLoadingIndicatorForJoinedGroups() {
        // Queued as subject 1 and persistent, like its hide counterpart.
        dispatch(new ShowLoadingIndicatorForJoinedGroups());
    }

    /**
     * Inline counterpart of ShowFullScreenNoInternetError; same subject and persistence, different
     * View call.
     */
    public static class ShowNoInternetError implements ViewAction<View> {
        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public int getSubject() {
            return 0;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public boolean isPersistent() {
            return false;
        }

        public ShowNoInternetError() {
        }

        @Override
        public void execute(View newView) {
            newView.showNoInternetError();
        }
    }

    @Override // com.dradatro.android.groupsui.overview.OverviewContract.View
    public void showNoInternetError() {
        dispatch(new ShowNoInternetError());
    }

    /**
     * Like ShowFullScreenServerError, it carries no fields and differs only in the View method
     * called.
     */
    public static class ShowServerError implements ViewAction<View> {
        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public int getSubject() {
            return 0;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public boolean isPersistent() {
            return false;
        }

        public ShowServerError() {
        }

        @Override
        public void execute(View newView) {
            newView.showServerError();
        }
    }

    @Override // com.dradatro.android.groupsui.overview.OverviewContract.View
    public void showServerError() {
        // Inline server error, queued as subject 0 and not persistent.
        dispatch(new ShowServerError());
    }

    /**
     * Passes the stored Group to showTermsOfServiceScreen on the View.
     */
    public static class ShowTermsOfServiceScreen implements ViewAction<View> {
        public final Group group;

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public int getSubject() {
            return 0;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public boolean isPersistent() {
            return false;
        }

        public ShowTermsOfServiceScreen(Group group) {
            this.group = group;
        }

        @Override
        public void execute(View newView) {
            newView.showTermsOfServiceScreen(this.group);
        }
    }

    @Override // com.dradatro.android.groupsui.overview.OverviewContract.View
    public void showTermsOfServiceScreen(Group group) {
        dispatch(new ShowTermsOfServiceScreen(group));
    }

    /**
     * Same shape as ShowTermsOfServiceScreen: one Group field, subject 0, not persistent.
     */
    public static class ShowUserTooYoungScreen implements ViewAction<View> {
        public final Group group;

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public int getSubject() {
            return 0;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public boolean isPersistent() {
            return false;
        }

        public ShowUserTooYoungScreen(Group group) {
            this.group = group;
        }

        @Override
        public void execute(View newView) {
            newView.showUserTooYoungScreen(this.group);
        }
    }

    @Override // com.dradatro.android.groupsui.overview.OverviewContract.View
    public void showUserTooYoungScreen(Group group) {
        // Queues the Group together with the call; no age check happens in this code.
        dispatch(new ShowUserTooYoungScreen(group));
    }

    /**
     * Besides ShowErrorOnUserReactToInvite, the only action holding two values; execute passes
     * group and flag in constructor order.
     */
    public static class StartDetailScreen implements ViewAction<View> {
        public final Group group;
        public final boolean withJoinNPSDialog;

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public int getSubject() {
            return 0;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public boolean isPersistent() {
            return false;
        }

        public StartDetailScreen(Group group, boolean withJoinNPSDialog) {
            this.group = group;
            // withJoinNPSDialog is kept as given and handed back as the second argument in
            // execute.
            this.withJoinNPSDialog = withJoinNPSDialog;
        }

        @Override
        public void execute(View newView) {
            newView.startDetailScreen(this.group, this.withJoinNPSDialog);
        }
    }

    @Override // com.dradatro.android.groupsui.overview.OverviewContract.View
    public void startDetailScreen(Group group, boolean withJoinNPSDialog) {
        // Both arguments are captured at call time in one StartDetailScreen.
        dispatch(new StartDetailScreen(group, withJoinNPSDialog));
    }

    /**
     * No real View is returned here; the proxy is its own View, which is why every interface
     * method above must dispatch rather than act.
     */
    @Override // com.dradatro.android.mvp.view.proxy.ViewProxy
    public View getView() {
        return this;
    }
}
