/*
 * Implements the detail screen's View contract by turning every call into a command object instead
 * of touching any UI itself. Each View method builds the matching nested ViewAction, copies its
 * arguments into final fields and hands the action to the inherited dispatch method. Later, the
 * action's execute casts the object it is given to View and makes the same call with the stored
 * arguments. Every action also reports a subject number and a persistence flag. One-shot actions
 * report 0 and false, while state-like actions report true and a nonzero subject equal to one of
 * View's SUBJECT constants. getView returns the proxy itself, so code that asks for the View
 * receives this object.
 */
package com.dradatro.android.groupsui.detail;

import android.content.Intent;

import com.dradatro.android.groupsui.detail.DetailContract.View;
import com.dradatro.android.mvp.view.proxy.ViewProxy;
import com.dradatro.android.network.groups.domain.AdidasGroup;
import com.dradatro.android.network.groups.domain.Group;
import com.dradatro.android.network.groups.domain.GroupMember;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends ViewProxy typed on View and also implements View, so it can stand wherever a View is
 * expected; it declares no fields of its own, so the only state is what each created action
 * carries.
 */
public class DetailContract$ViewViewProxy extends ViewProxy<View> implements View {
    /**
     * Keeps totalDuration and averagePace boxed, exactly as received, so a null Long or Float
     * reaches the View unchanged instead of being unboxed here.
     */
    public static class ShowStatistics implements ViewAction {
        public final Float averagePace;
        public final Long totalDuration;

        @Override
        public int getSubject() {
            // Subject 0 with isPersistent false is the pair that every one-shot action in this
            // class reports; only the state-like actions further down differ.
            return 0;
        }

        @Override
        public boolean isPersistent() {
            return false;
        }

        /**
         * Parameters come in the order totalDuration, averagePace, matching View.showStatistics,
         * even though the fields are declared the other way round.
         */
        public ShowStatistics(Long totalDuration, Float averagePace) {
            this.totalDuration = totalDuration;
            this.averagePace = averagePace;
        }

        @Override
        public void execute(Object view) {
            // The cast throws ClassCastException if execute is handed something that is not a
            // View; a null view passes the cast and fails on the call that follows.
            View detailView = (View) view;
            detailView.showStatistics(this.totalDuration, this.averagePace);
        }
    }

    /**
     * Argument-free action; like every argument-free action here, a new instance is created per
     * call rather than shared.
     */
    public static class ShowStatisticsLoading implements ViewAction {
        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public boolean isPersistent() {
            return false;
        }

        public ShowStatisticsLoading() {
        }

        @Override
        public void execute(Object view) {
            ((View) view).showStatisticsLoading();
        }
    }

    /**
     * messageRes is an int forwarded unchanged to View.hideContacts, whose parameter is named
     * stringResourceId; no check is made that it names an existing resource.
     */
    public static class HideContacts implements ViewAction {
        public final int messageRes;

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public boolean isPersistent() {
            return false;
        }

        public HideContacts(int messageRes) {
            this.messageRes = messageRes;
        }

        @Override
        public void execute(Object view) {
            View detailView = (View) view;
            detailView.hideContacts(this.messageRes);
        }
    }

    /**
     * One-shot contacts loading action with subject 0, unlike ShowMemberListLoading, which is
     * persistent under subject 3.
     */
    public static class ShowContactListLoading implements ViewAction {
        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public boolean isPersistent() {
            return false;
        }

        public ShowContactListLoading() {
        }

        @Override
        public void execute(Object view) {
            ((View) view).showContactListLoading();
        }
    }

    /**
     * Stores the caller's list reference rather than a copy, so whatever that list holds when
     * execute runs is what the View receives.
     */
    public static class ShowContacts implements ViewAction {
        public final List<GroupMember> contacts;
        /**
         * membersCountDisplayed travels separately from contacts; nothing here ties it to the
         * list's size, so the two can disagree.
         */
        public final int membersCountDisplayed;

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public boolean isPersistent() {
            return false;
        }

        public ShowContacts(List<GroupMember> contacts, int membersCountDisplayed) {
            this.contacts = contacts;
            this.membersCountDisplayed = membersCountDisplayed;
        }

        @Override
        public void execute(Object view) {
            View detailView = (View) view;
            detailView.showContacts(this.contacts, this.membersCountDisplayed);
        }
    }

    /**
     * The invitation and join disable actions are both one-shot with subject 0 and carry no data.
     */
    public static class DisableInvitationContainer implements ViewAction {
        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public boolean isPersistent() {
            return false;
        }

        public DisableInvitationContainer() {
        }

        @Override
        public void execute(Object view) {
            ((View) view).disableInvitationContainer();
        }
    }

    public static class DisableJoinContainer implements ViewAction {
        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public boolean isPersistent() {
            return false;
        }

        public DisableJoinContainer() {
        }

        @Override
        public void execute(Object view) {
            ((View) view).disableJoinContainer();
        }
    }

    public static class ShowUserTooYoungScreen implements ViewAction {
        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public boolean isPersistent() {
            return false;
        }

        public ShowUserTooYoungScreen() {
        }

        @Override
        public void execute(Object view) {
            ((View) view).showUserTooYoungScreen();
        }
    }

    /**
     * Differs from ShowTermsOfServiceScreen only in carrying no mandatory flag and calling a
     * separate View method; both are one-shot.
     */
    public static class ShowTermsOfServiceUpdateScreen implements ViewAction {
        public final Group group;

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public boolean isPersistent() {
            return false;
        }

        public ShowTermsOfServiceUpdateScreen(Group group) {
            this.group = group;
        }

        @Override
        public void execute(Object view) {
            View detailView = (View) view;
            detailView.showTermsOfServiceUpdateScreen(this.group);
        }
    }

    public static class ShowTermsOfServiceScreen implements ViewAction {
        public final Group group;
        /**
         * Forwarded unchanged as the second argument of showTermsOfServiceScreen.
         */
        public final boolean mandatory;

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public boolean isPersistent() {
            return false;
        }

        public ShowTermsOfServiceScreen(Group group, boolean mandatory) {
            this.group = group;
            this.mandatory = mandatory;
        }

        @Override
        public void execute(Object view) {
            View detailView = (View) view;
            detailView.showTermsOfServiceScreen(this.group, this.mandatory);
        }
    }

    /**
     * Typed to AdidasGroup rather than Group; this, ShowGroupLocation and OpenLearnMoreWebView are
     * the only actions here that carry an AdidasGroup.
     */
    public static class LaunchMapsForGroupLocation implements ViewAction {
        public final AdidasGroup group;

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public boolean isPersistent() {
            return false;
        }

        public LaunchMapsForGroupLocation(AdidasGroup group) {
            this.group = group;
        }

        @Override
        public void execute(Object view) {
            ((View) view).launchMapsForGroupLocation(this.group);
        }
    }

    /**
     * Carries the same AdidasGroup payload as LaunchMapsForGroupLocation but calls
     * showGroupLocation instead; which of the two is used is chosen by the caller of the proxy.
     */
    public static class ShowGroupLocation implements ViewAction {
        public final AdidasGroup group;

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public boolean isPersistent() {
            return false;
        }

        public ShowGroupLocation(AdidasGroup group) {
            this.group = group;
        }

        @Override
        public void execute(Object view) {
            View detailView = (View) view;
            detailView.showGroupLocation(this.group);
        }
    }

    public static class OpenLearnMoreWebView implements ViewAction {
        public final AdidasGroup group;

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public boolean isPersistent() {
            return false;
        }

        public OpenLearnMoreWebView(AdidasGroup group) {
            this.group = group;
        }

        @Override
        public void execute(Object view) {
            View detailView = (View) view;
            detailView.openLearnMoreWebView(this.group);
        }
    }

    public static class ShowErrorImageUploadFailed implements ViewAction {
        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public boolean isPersistent() {
            return false;
        }

        public ShowErrorImageUploadFailed() {
        }

        @Override
        public void execute(Object view) {
            ((View) view).showErrorImageUploadFailed();
        }
    }

    /**
     * imageUrl is stored as a plain String without validation and is passed through as given.
     */
    public static class ShowFullscreenImage implements ViewAction {
        public final String imageUrl;

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public boolean isPersistent() {
            return false;
        }

        public ShowFullscreenImage(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        @Override
        public void execute(Object view) {
            View detailView = (View) view;
            detailView.showFullscreenImage(this.imageUrl);
        }
    }

    public static class StartPhotoPicker implements ViewAction {
        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public boolean isPersistent() {
            return false;
        }

        public StartPhotoPicker() {
        }

        @Override
        public void execute(Object view) {
            ((View) view).startPhotoPicker();
        }
    }

    public static class HideReactProgress implements ViewAction {
        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public boolean isPersistent() {
            return false;
        }

        public HideReactProgress() {
        }

        @Override
        public void execute(Object view) {
            ((View) view).hideReactProgress();
        }
    }

    /**
     * Paired with HideReactProgress; both are one-shot with subject 0, so neither belongs to a
     * persistent subject.
     */
    public static class ShowReactInProgress implements ViewAction {
        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public boolean isPersistent() {
            return false;
        }

        public ShowReactInProgress() {
        }

        @Override
        public void execute(Object view) {
            ((View) view).showReactInProgress();
        }
    }

    public static class HideInvitation implements ViewAction {
        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public boolean isPersistent() {
            return false;
        }

        public HideInvitation() {
        }

        @Override
        public void execute(Object view) {
            ((View) view).hideInvitation();
        }
    }

    /**
     * reactionType is forwarded as the second argument of showErrorOnUserReactToInvite, where the
     * View names that parameter stringResourceId.
     */
    public static class ShowErrorOnUserReactToInvite implements ViewAction {
        public final Group group;
        public final int reactionType;

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public boolean isPersistent() {
            return false;
        }

        public ShowErrorOnUserReactToInvite(Group group, int reactionType) {
            this.group = group;
            this.reactionType = reactionType;
        }

        @Override
        public void execute(Object view) {
            View detailView = (View) view;
            detailView.showErrorOnUserReactToInvite(this.group, this.reactionType);
        }
    }

    /**
     * ShowInvitation carries the Group while HideInvitation carries nothing; both report subject 0
     * and false.
     */
    public static class ShowInvitation implements ViewAction {
        public final Group group;

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public boolean isPersistent() {
            return false;
        }

        public ShowInvitation(Group group) {
            this.group = group;
        }

        @Override
        public void execute(Object view) {
            View detailView = (View) view;
            detailView.showInvitation(this.group);
        }
    }

    public static class ShowRemoveMembersScreen implements ViewAction {
        public final Group group;

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public boolean isPersistent() {
            return false;
        }

        public ShowRemoveMembersScreen(Group group) {
            this.group = group;
        }

        @Override
        public void execute(Object view) {
            View detailView = (View) view;
            detailView.showRemoveMembersScreen(this.group);
        }
    }

    /**
     * The first of six menu visibility actions; each carries one boolean and reports its own
     * persistent subject (12, 11, 10, 9, 5 and 8), so no two menu items share a subject.
     */
    public static class SetArLearMoreMenuItemVisibility implements ViewAction {
        public final boolean visible;

        @Override
        public int getSubject() {
            // The literal 12 equals View.SUBJECT_MENU_AR_LEARN_MORE but is not linked to it, so a
            // change to that constant must be repeated here.
            return 12;
        }

        @Override
        public boolean isPersistent() {
            // Persistent, unlike the one-shot actions that return false.
            return true;
        }

        public SetArLearMoreMenuItemVisibility(boolean visible) {
            this.visible = visible;
        }

        @Override
        public void execute(Object view) {
            ((View) view).setArLearMoreMenuItemVisibility(this.visible);
        }
    }

    public static class SetInviteMembersMenuItemVisibility implements ViewAction {
        public final boolean visible;

        @Override
        public int getSubject() {
            // 11 equals View.SUBJECT_MENU_INVITE_MEMBERS.
            return 11;
        }

        @Override
        public boolean isPersistent() {
            return true;
        }

        public SetInviteMembersMenuItemVisibility(boolean visible) {
            this.visible = visible;
        }

        @Override
        public void execute(Object view) {
            ((View) view).setInviteMembersMenuItemVisibility(this.visible);
        }
    }

    public static class SetEditMembersMenuItemVisibility implements ViewAction {
        public final boolean visible;

        @Override
        public int getSubject() {
            // 10 equals View.SUBJECT_MENU_EDIT_MEMBERS.
            return 10;
        }

        @Override
        public boolean isPersistent() {
            return true;
        }

        public SetEditMembersMenuItemVisibility(boolean visible) {
            this.visible = visible;
        }

        @Override
        public void execute(Object view) {
            ((View) view).setEditMembersMenuItemVisibility(this.visible);
        }
    }

    public static class ShowEditGroupScreen implements ViewAction {
        public final Group group;

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public boolean isPersistent() {
            return false;
        }

        public ShowEditGroupScreen(Group group) {
            this.group = group;
        }

        @Override
        public void execute(Object view) {
            View detailView = (View) view;
            detailView.showEditGroupScreen(this.group);
        }
    }

    public static class SetShareMenuItemVisibility implements ViewAction {
        public final boolean visible;

        @Override
        public int getSubject() {
            // 9 equals View.SUBJECT_MENU_SHARE.
            return 9;
        }

        @Override
        public boolean isPersistent() {
            return true;
        }

        public SetShareMenuItemVisibility(boolean visible) {
            this.visible = visible;
        }

        @Override
        public void execute(Object view) {
            ((View) view).setShareMenuItemVisibility(this.visible);
        }
    }

    public static class SetEditMenuItemVisibility implements ViewAction {
        public final boolean visible;

        @Override
        public int getSubject() {
            // 5 equals View.SUBJECT_MENU_EDIT.
            return 5;
        }

        @Override
        public boolean isPersistent() {
            return true;
        }

        public SetEditMenuItemVisibility(boolean visible) {
            this.visible = visible;
        }

        @Override
        public void execute(Object view) {
            ((View) view).setEditMenuItemVisibility(this.visible);
        }
    }

    /**
     * Reports subject 0 and false, unlike ShowJoinContainer, which is persistent under subject 2.
     */
    public static class HideJoinContainer implements ViewAction {
        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public boolean isPersistent() {
            return false;
        }

        public HideJoinContainer() {
        }

        @Override
        public void execute(Object view) {
            ((View) view).hideJoinContainer();
        }
    }

    public static class ShowGroupSizeLimitReachedError implements ViewAction {
        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public boolean isPersistent() {
            return false;
        }

        public ShowGroupSizeLimitReachedError() {
        }

        @Override
        public void execute(Object view) {
            ((View) view).showGroupSizeLimitReachedError();
        }
    }

    /**
     * Holds the Intent reference as given; the proxy neither builds nor inspects it.
     */
    public static class ShowShareDialog implements ViewAction {
        public final Intent intent;

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public boolean isPersistent() {
            return false;
        }

        public ShowShareDialog(Intent intent) {
            this.intent = intent;
        }

        @Override
        public void execute(Object view) {
            View detailView = (View) view;
            detailView.showShareDialog(this.intent);
        }
    }

    /**
     * Unlike the error states under subject 7, ShowServerError and ShowNoInternetError are
     * one-shot actions with subject 0.
     */
    public static class ShowServerError implements ViewAction {
        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public boolean isPersistent() {
            return false;
        }

        public ShowServerError() {
        }

        @Override
        public void execute(Object view) {
            ((View) view).showServerError();
        }
    }

    public static class ShowNoInternetError implements ViewAction {
        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public boolean isPersistent() {
            return false;
        }

        public ShowNoInternetError() {
        }

        @Override
        public void execute(Object view) {
            ((View) view).showNoInternetError();
        }
    }

    /**
     * Shares subject 7 (View.SUBJECT_ERROR) with ShowErrorNoConnectionState and
     * ShowErrorGroupNotFound, so hiding the error state and both error states fall under one
     * persistent subject.
     */
    public static class HideErrorState implements ViewAction {
        @Override
        public int getSubject() {
            return 7;
        }

        @Override
        public boolean isPersistent() {
            return true;
        }

        public HideErrorState() {
        }

        @Override
        public void execute(Object view) {
            ((View) view).hideErrorState();
        }
    }

    public static class ShowErrorNoConnectionState implements ViewAction {
        @Override
        public int getSubject() {
            return 7;
        }

        @Override
        public boolean isPersistent() {
            return true;
        }

        public ShowErrorNoConnectionState() {
        }

        @Override
        public void execute(Object view) {
            ((View) view).showErrorNoConnectionState();
        }
    }

    public static class ShowErrorGroupNotFound implements ViewAction {
        @Override
        public int getSubject() {
            return 7;
        }

        @Override
        public boolean isPersistent() {
            return true;
        }

        public ShowErrorGroupNotFound() {
        }

        @Override
        public void execute(Object view) {
            ((View) view).showErrorGroupNotFound();
        }
    }

    public static class SetLeaveMenuItemVisibility implements ViewAction {
        public final boolean visible;

        @Override
        public int getSubject() {
            // 8 equals View.SUBJECT_MENU_LEAVE.
            return 8;
        }

        @Override
        public boolean isPersistent() {
            return true;
        }

        public SetLeaveMenuItemVisibility(boolean visible) {
            this.visible = visible;
        }

        @Override
        public void execute(Object view) {
            ((View) view).setLeaveMenuItemVisibility(this.visible);
        }
    }

    public static class ShowErrorDialog implements ViewAction {
        public final int messageRes;
        public final int titleRes;

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public boolean isPersistent() {
            return false;
        }

        /**
         * Takes titleRes first and messageRes second, the same order execute passes them to
         * showErrorDialog, even though the fields are declared in reverse.
         */
        public ShowErrorDialog(int titleRes, int messageRes) {
            this.titleRes = titleRes;
            this.messageRes = messageRes;
        }

        @Override
        public void execute(Object view) {
            View detailView = (View) view;
            detailView.showErrorDialog(this.titleRes, this.messageRes);
        }
    }

    /**
     * One-shot with subject 0; execute only calls View.close on its target.
     */
    public static class Close implements ViewAction {
        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public boolean isPersistent() {
            return false;
        }

        public Close() {
        }

        @Override
        public void execute(Object view) {
            ((View) view).close();
        }
    }

    /**
     * Reports subject 1 (View.SUBJECT_DETAIL), the same subject as ShowGroupBasicInfo, so group
     * loading and the loaded basic info belong to one persistent subject.
     */
    public static class ShowGroupLoading implements ViewAction {
        @Override
        public int getSubject() {
            return 1;
        }

        @Override
        public boolean isPersistent() {
            return true;
        }

        public ShowGroupLoading() {
        }

        @Override
        public void execute(Object view) {
            ((View) view).showGroupLoading();
        }
    }

    public static class DisplayInviteScreen implements ViewAction {
        public final Group group;

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public boolean isPersistent() {
            return false;
        }

        public DisplayInviteScreen(Group group) {
            this.group = group;
        }

        @Override
        public void execute(Object view) {
            View detailView = (View) view;
            detailView.displayInviteScreen(this.group);
        }
    }

    /**
     * url is stored unparsed and handed on unchanged.
     */
    public static class DisplaySocialLink implements ViewAction {
        public final String url;

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public boolean isPersistent() {
            return false;
        }

        public DisplaySocialLink(String url) {
            this.url = url;
        }

        @Override
        public void execute(Object view) {
            View detailView = (View) view;
            detailView.displaySocialLink(this.url);
        }
    }

    public static class DisplayLeaderboard implements ViewAction {
        public final Group group;

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public boolean isPersistent() {
            return false;
        }

        public DisplayLeaderboard(Group group) {
            this.group = group;
        }

        @Override
        public void execute(Object view) {
            View detailView = (View) view;
            detailView.displayLeaderboard(this.group);
        }
    }

    /**
     * Carries only the group id String, whereas DisplayGroupEvents carries the whole Group; the
     * two call different View methods.
     */
    public static class DisplayARGroupEvents implements ViewAction {
        public final String groupId;

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public boolean isPersistent() {
            return false;
        }

        public DisplayARGroupEvents(String groupId) {
            this.groupId = groupId;
        }

        @Override
        public void execute(Object view) {
            View detailView = (View) view;
            detailView.displayARGroupEvents(this.groupId);
        }
    }

    public static class DisplayGroupEvents implements ViewAction {
        public final Group group;

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public boolean isPersistent() {
            return false;
        }

        public DisplayGroupEvents(Group group) {
            this.group = group;
        }

        @Override
        public void execute(Object view) {
            View detailView = (View) view;
            detailView.displayGroupEvents(this.group);
        }
    }

    /**
     * ShowJustJoined, ShowJoinProgress and ShowJoinContainer all report persistent subject 2
     * (View.SUBJECT_JOIN); HideJoinContainer and DisableJoinContainer report 0 and false instead.
     */
    public static class ShowJustJoined implements ViewAction {
        @Override
        public int getSubject() {
            return 2;
        }

        @Override
        public boolean isPersistent() {
            return true;
        }

        public ShowJustJoined() {
        }

        @Override
        public void execute(Object view) {
            ((View) view).showJustJoined();
        }
    }

    public static class ShowJoinProgress implements ViewAction {
        @Override
        public int getSubject() {
            return 2;
        }

        @Override
        public boolean isPersistent() {
            return true;
        }

        public ShowJoinProgress() {
        }

        @Override
        public void execute(Object view) {
            ((View) view).showJoinProgress();
        }
    }

    public static class ShowJoinContainer implements ViewAction {
        @Override
        public int getSubject() {
            return 2;
        }

        @Override
        public boolean isPersistent() {
            return true;
        }

        public ShowJoinContainer() {
        }

        @Override
        public void execute(Object view) {
            ((View) view).showJoinContainer();
        }
    }

    public static class ShowSocialAction implements ViewAction {
        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public boolean isPersistent() {
            return false;
        }

        public ShowSocialAction() {
        }

        @Override
        public void execute(Object view) {
            ((View) view).showSocialAction();
        }
    }

    /**
     * The only action with subject 4 (View.SUBJECT_LEADERBOARD); the neighbouring ShowSocialAction
     * and ShowGroupEventsAction are one-shot with subject 0.
     */
    public static class ShowLeaderboardAction implements ViewAction {
        @Override
        public int getSubject() {
            return 4;
        }

        @Override
        public boolean isPersistent() {
            return true;
        }

        public ShowLeaderboardAction() {
        }

        @Override
        public void execute(Object view) {
            ((View) view).showLeaderboardAction();
        }
    }

    public static class ShowGroupEventsAction implements ViewAction {
        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public boolean isPersistent() {
            return false;
        }

        public ShowGroupEventsAction() {
        }

        @Override
        public void execute(Object view) {
            ((View) view).showGroupEventsAction();
        }
    }

    /**
     * memberNames is typed ArrayList, not List, to match the View signature; the reference is
     * kept, not copied.
     */
    public static class DisplayFullMemberList implements ViewAction {
        public final Group group;
        public final ArrayList<String> memberNames;

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public boolean isPersistent() {
            return false;
        }

        public DisplayFullMemberList(Group group, ArrayList<String> memberNames) {
            this.group = group;
            this.memberNames = memberNames;
        }

        @Override
        public void execute(Object view) {
            View detailView = (View) view;
            detailView.displayFullMemberList(this.group, this.memberNames);
        }
    }

    /**
     * HideMembers, ShowMembers and ShowMemberListLoading share persistent subject 3
     * (View.SUBJECT_MEMBERLIST), while HideContacts and ShowContacts report 0.
     */
    public static class HideMembers implements ViewAction {
        public final int messageRes;

        @Override
        public int getSubject() {
            return 3;
        }

        @Override
        public boolean isPersistent() {
            return true;
        }

        public HideMembers(int messageRes) {
            this.messageRes = messageRes;
        }

        @Override
        public void execute(Object view) {
            View detailView = (View) view;
            detailView.hideMembers(this.messageRes);
        }
    }

    public static class ShowMembers implements ViewAction {
        public final boolean isFullList;
        public final List<GroupMember> members;

        @Override
        public int getSubject() {
            return 3;
        }

        @Override
        public boolean isPersistent() {
            return true;
        }

        /**
         * Takes members then isFullList, the order showMembers uses; the View names that boolean
         * parameter isSingleMember, and the value passes through unchanged.
         */
        public ShowMembers(List<GroupMember> members, boolean isFullList) {
            this.members = members;
            this.isFullList = isFullList;
        }

        @Override
        public void execute(Object view) {
            ((View) view).showMembers(this.members, this.isFullList);
        }
    }

    public static class ShowMemberListLoading implements ViewAction {
        @Override
        public int getSubject() {
            return 3;
        }

        @Override
        public boolean isPersistent() {
            return true;
        }

        public ShowMemberListLoading() {
        }

        @Override
        public void execute(Object view) {
            ((View) view).showMemberListLoading();
        }
    }

    public static class ShowGroupBasicInfo implements ViewAction {
        public final Group group;
        /**
         * Forwarded as the second argument of showGroupBasicInfo, whose parameter is named
         * destination.
         */
        public final int highlightingDestination;

        @Override
        public int getSubject() {
            return 1;
        }

        @Override
        public boolean isPersistent() {
            return true;
        }

        public ShowGroupBasicInfo(Group group, int highlightingDestination) {
            this.group = group;
            this.highlightingDestination = highlightingDestination;
        }

        @Override
        public void execute(Object view) {
            View detailView = (View) view;
            detailView.showGroupBasicInfo(this.group, this.highlightingDestination);
        }
    }

    /**
     * One-shot with subject 0, unlike the six per-item visibility actions, which are persistent
     * with their own subjects.
     */
    public static class UpdateMenuItemsVisibility implements ViewAction {
        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public boolean isPersistent() {
            return false;
        }

        public UpdateMenuItemsVisibility() {
        }

        @Override
        public void execute(Object view) {
            ((View) view).updateMenuItemsVisibility();
        }
    }

    /**
     * Every View method from here on follows one pattern: build a new action from the arguments
     * and pass it to dispatch. None of them touches the UI directly.
     */
    @Override
    public void close() {
        dispatch(new Close());
    }

    @Override
    public void disableInvitationContainer() {
        dispatch(new DisableInvitationContainer());
    }

    @Override
    public void disableJoinContainer() {
        dispatch(new DisableJoinContainer());
    }

    @Override
    public void displayARGroupEvents(String groupId) {
        dispatch(new DisplayARGroupEvents(groupId));
    }

    @Override
    public void displayFullMemberList(Group group, ArrayList<String> memberNames) {
        dispatch(new DisplayFullMemberList(group, memberNames));
    }

    @Override
    public void displayGroupEvents(Group group) {
        dispatch(new DisplayGroupEvents(group));
    }

    @Override
    public void displayInviteScreen(Group group) {
        dispatch(new DisplayInviteScreen(group));
    }

    @Override
    public void displayLeaderboard(Group group) {
        dispatch(new DisplayLeaderboard(group));
    }

    @Override
    public void displaySocialLink(String url) {
        dispatch(new DisplaySocialLink(url));
    }

    @Override
    public void hideContacts(int messageRes) {
        dispatch(new HideContacts(messageRes));
    }

    @Override
    public void hideErrorState() {
        dispatch(new HideErrorState());
    }

    @Override
    public void hideInvitation() {
        dispatch(new HideInvitation());
    }

    @Override
    public void hideJoinContainer() {
        dispatch(new HideJoinContainer());
    }

    /**
     * The parameter named error is stored as HideMembers.messageRes and reaches View.hideMembers
     * unchanged.
     */
    @Override
    public void hideMembers(int error) {
        dispatch(new HideMembers(error));
    }

    @Override
    public void hideReactProgress() {
        dispatch(new HideReactProgress());
    }

    @Override
    public void launchMapsForGroupLocation(AdidasGroup adidasGroup) {
        dispatch(new LaunchMapsForGroupLocation(adidasGroup));
    }

    @Override
    public void openLearnMoreWebView(AdidasGroup group) {
        dispatch(new OpenLearnMoreWebView(group));
    }

    @Override
    public void setArLearMoreMenuItemVisibility(boolean visible) {
        dispatch(new SetArLearMoreMenuItemVisibility(visible));
    }

    @Override
    public void setEditMembersMenuItemVisibility(boolean visible) {
        dispatch(new SetEditMembersMenuItemVisibility(visible));
    }

    @Override
    public void setEditMenuItemVisibility(boolean visible) {
        dispatch(new SetEditMenuItemVisibility(visible));
    }

    @Override
    public void setInviteMembersMenuItemVisibility(boolean visible) {
        dispatch(new SetInviteMembersMenuItemVisibility(visible));
    }

    @Override
    public void setLeaveMenuItemVisibility(boolean visible) {
        dispatch(new SetLeaveMenuItemVisibility(visible));
    }

    @Override
    public void setShareMenuItemVisibility(boolean visible) {
        dispatch(new SetShareMenuItemVisibility(visible));
    }

    @Override
    public void showContactListLoading() {
        dispatch(new ShowContactListLoading());
    }

    @Override
    public void showContacts(List<GroupMember> contacts, int membersCountDisplayed) {
        dispatch(new ShowContacts(contacts, membersCountDisplayed));
    }

    @Override
    public void showEditGroupScreen(Group group) {
        dispatch(new ShowEditGroupScreen(group));
    }

    @Override
    public void showErrorDialog(int titleRes, int messageRes) {
        dispatch(new ShowErrorDialog(titleRes, messageRes));
    }

    @Override
    public void showErrorGroupNotFound() {
        dispatch(new ShowErrorGroupNotFound());
    }

    @Override
    public void showErrorImageUploadFailed() {
        dispatch(new ShowErrorImageUploadFailed());
    }

    @Override
    public void showErrorNoConnectionState() {
        dispatch(new ShowErrorNoConnectionState());
    }

    @Override
    public void showErrorOnUserReactToInvite(Group group, int reactionType) {
        dispatch(new ShowErrorOnUserReactToInvite(group, reactionType));
    }

    @Override
    public void showFullscreenImage(String imageUrl) {
        dispatch(new ShowFullscreenImage(imageUrl));
    }

    @Override
    public void showGroupBasicInfo(Group group, int highlightingDestination) {
        dispatch(new ShowGroupBasicInfo(group, highlightingDestination));
    }

    @Override
    public void showGroupEventsAction() {
        dispatch(new ShowGroupEventsAction());
    }

    @Override
    public void showGroupLoading() {
        dispatch(new ShowGroupLoading());
    }

    @Override
    public void showGroupLocation(AdidasGroup adidasGroup) {
        dispatch(new ShowGroupLocation(adidasGroup));
    }

    @Override
    public void showGroupSizeLimitReachedError() {
        dispatch(new ShowGroupSizeLimitReachedError());
    }

    @Override
    public void showInvitation(Group group) {
        dispatch(new ShowInvitation(group));
    }

    @Override
    public void showJoinContainer() {
        dispatch(new ShowJoinContainer());
    }

    @Override
    public void showJoinProgress() {
        dispatch(new ShowJoinProgress());
    }

    @Override
    public void showJustJoined() {
        dispatch(new ShowJustJoined());
    }

    @Override
    public void showLeaderboardAction() {
        dispatch(new ShowLeaderboardAction());
    }

    @Override
    public void showMemberListLoading() {
        dispatch(new ShowMemberListLoading());
    }

    @Override
    public void showMembers(List<GroupMember> members, boolean isFullList) {
        dispatch(new ShowMembers(members, isFullList));
    }

    @Override
    public void showNoInternetError() {
        dispatch(new ShowNoInternetError());
    }

    @Override
    public void showReactInProgress() {
        dispatch(new ShowReactInProgress());
    }

    @Override
    public void showRemoveMembersScreen(Group group) {
        dispatch(new ShowRemoveMembersScreen(group));
    }

    @Override
    public void showServerError() {
        dispatch(new ShowServerError());
    }

    @Override
    public void showShareDialog(Intent intent) {
        dispatch(new ShowShareDialog(intent));
    }

    @Override
    public void showSocialAction() {
        dispatch(new ShowSocialAction());
    }

    /**
     * The boxed Long and Float are passed as-is, so a null duration or pace is neither rejected
     * nor replaced here.
     */
    @Override
    public void showStatistics(Long totalDuration, Float averagePace) {
        dispatch(new ShowStatistics(totalDuration, averagePace));
    }

    @Override
    public void showStatisticsLoading() {
        dispatch(new ShowStatisticsLoading());
    }

    @Override
    public void showTermsOfServiceScreen(Group group, boolean mandatory) {
        dispatch(new ShowTermsOfServiceScreen(group, mandatory));
    }

    @Override
    public void showTermsOfServiceUpdateScreen(Group group) {
        dispatch(new ShowTermsOfServiceUpdateScreen(group));
    }

    @Override
    public void showUserTooYoungScreen() {
        dispatch(new ShowUserTooYoungScreen());
    }

    @Override
    public void startPhotoPicker() {
        dispatch(new StartPhotoPicker());
    }

    @Override
    public void updateMenuItemsVisibility() {
        dispatch(new UpdateMenuItemsVisibility());
    }

    /**
     * Returns the proxy itself rather than a wrapped view, so any caller that asks this object for
     * its View gets an object whose calls again become actions.
     */
    @Override
    public View getView() {
        return this;
    }
}
