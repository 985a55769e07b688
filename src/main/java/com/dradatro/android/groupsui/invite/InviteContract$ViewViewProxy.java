/*
 * Turns each InviteContract.View call into a ViewAction object and passes it to the inherited
 * dispatch method, so no concrete view is called here. Each action class keeps the call's
 * arguments in final fields and reports a subject and a persistence flag. Its execute method
 * replays the same call on whatever target it is given. The whole-list actions (loading, empty
 * state, full list, load error) and the appended-page action are persistent and report a nonzero
 * subject. Invite results, share dialog, share overlay and profile sharing report subject 0 and
 * are not persistent. Because the proxy implements the interface, each new View method needs an
 * override and an action class here.
 */
package com.dradatro.android.groupsui.invite;

import android.content.Intent;

import com.dradatro.android.mvp.view.proxy.ViewProxy;
import com.dradatro.android.network.groups.domain.UserForInvite;

import java.util.List;

public class InviteContract$ViewViewProxy extends ViewProxy<InviteContract.View> implements InviteContract.View {
  @Override
  public void markUserAsSuccessfullyInvited(UserForInvite user) {
    dispatch(new MarkUserAsSuccessfullyInvited(user));
  }

  @Override
  public void showErrorOnInvitingUser(UserForInvite user, int messageId,
      Object[] messageArgs) {
    // Callers of the interface pass a varargs list, which arrives here as one array and is
    // forwarded whole. The replayed call therefore receives the same elements.
    dispatch(new ShowErrorOnInvitingUser(user, messageId, messageArgs));
  }

  @Override
  public void showShareDialog(Intent intent) {
    dispatch(new ShowShareDialog(intent));
  }

  @Override
  public void showLoading() {
    dispatch(new ShowLoading());
  }

  @Override
  public void showErrorOnLoadingList(int errorTitleId, int errorMessageId, int retry) {
    dispatch(new ShowErrorOnLoadingList(errorTitleId, errorMessageId, retry));
  }

  @Override
  public void showEmptyListState() {
    dispatch(new ShowEmptyListState());
  }

  @Override
  public void openShareProfile(String shareLink) {
    dispatch(new OpenShareProfile(shareLink));
  }

  @Override
  public void setShareProgressOverlayVisibility(boolean visible) {
    dispatch(new SetShareProgressOverlayVisibility(visible));
  }

  @Override
  public void showList(List<UserForInvite> list) {
    dispatch(new ShowList(list));
  }

  @Override
  public void showMoreUsers(List<UserForInvite> list) {
    dispatch(new ShowMoreUsers(list));
  }

  /**
   * Returning the proxy itself means code asking for the view gets this object back, and every
   * call on it goes through dispatch.
   */
  @Override
  public InviteContract.View getView() {
    return this;
  }

  /**
   * Reports subject 0 with persistence off, the same flags as the other per-user and share
   * actions. The list-state actions below use a nonzero subject with persistence on.
   */
  public static class MarkUserAsSuccessfullyInvited implements ViewAction {
    public final UserForInvite user;

    public MarkUserAsSuccessfullyInvited(UserForInvite user) {
      this.user = user;
    }

    @Override
    public int getSubject() {
      return 0;
    }

    @Override
    public boolean isPersistent() {
      return false;
    }

    /**
     * The cast requires the target to implement InviteContract.View. Any other object makes
     * execute throw ClassCastException before the view method runs.
     */
    @Override
    public void execute(Object target) {
      ((InviteContract.View) target).markUserAsSuccessfullyInvited(user);
    }
  }

  public static class ShowErrorOnInvitingUser implements ViewAction {
    public final UserForInvite user;

    public final int messageId;

    /**
     * The caller's array is stored by reference, not copied. Changes made to it before execute
     * runs show up in the replayed call.
     */
    public final Object[] messageArgs;

    public ShowErrorOnInvitingUser(UserForInvite user, int messageId, Object[] messageArgs) {
      this.user = user;
      this.messageId = messageId;
      this.messageArgs = messageArgs;
    }

    @Override
    public int getSubject() {
      return 0;
    }

    @Override
    public boolean isPersistent() {
      return false;
    }

    @Override
    public void execute(Object target) {
      ((InviteContract.View) target).showErrorOnInvitingUser(this.user, this.messageId, this.messageArgs);
    }
  }

  public static class ShowShareDialog implements ViewAction {
    /**
     * The Intent is held by reference and handed back unchanged when the action is replayed.
     */
    public final Intent intent;

    public ShowShareDialog(Intent intent) {
      this.intent = intent;
    }

    @Override
    public int getSubject() {
      return 0;
    }

    @Override
    public boolean isPersistent() {
      return false;
    }

    @Override
    public void execute(Object target) {
      ((InviteContract.View) target).showShareDialog(this.intent);
    }
  }

  /**
   * ShowLoading, ShowEmptyListState and ShowList all report SUBJECT_LIST_STATE_CHANGES (value 2)
   * and are all persistent, so these three carry identical flags.
   */
  public static class ShowLoading implements ViewAction {
    public ShowLoading() {
    }

    @Override
    public int getSubject() {
      return SUBJECT_LIST_STATE_CHANGES;
    }

    @Override
    public boolean isPersistent() {
      return true;
    }

    @Override
    public void execute(Object target) {
      ((InviteContract.View) target).showLoading();
    }
  }

  public static class ShowErrorOnLoadingList implements ViewAction {
    public final int errorTitleId;

    public final int errorMessageId;

    public final int retry;

    public ShowErrorOnLoadingList(int errorTitleId, int errorMessageId, int retry) {
      this.errorTitleId = errorTitleId;
      this.errorMessageId = errorMessageId;
      this.retry = retry;
    }

    /**
     * Reports the literal subject 1 with persistence on. The loading, empty and full-list actions
     * report 2.
     */
    @Override
    public int getSubject() {
      return 1;
    }

    @Override
    public boolean isPersistent() {
      return true;
    }

    @Override
    public void execute(Object target) {
      ((InviteContract.View) target).showErrorOnLoadingList(this.errorTitleId, this.errorMessageId, this.retry);
    }
  }

  public static class ShowEmptyListState implements ViewAction {
    public ShowEmptyListState() {
    }

    @Override
    public int getSubject() {
      return SUBJECT_LIST_STATE_CHANGES;
    }

    @Override
    public boolean isPersistent() {
      return true;
    }

    @Override
    public void execute(Object target) {
      ((InviteContract.View) target).showEmptyListState();
    }
  }

  /**
   * Subject 0 and not persistent, like the share dialog and share overlay actions.
   */
  public static class OpenShareProfile implements ViewAction {
    public final String shareLink;

    public OpenShareProfile(String shareLink) {
      this.shareLink = shareLink;
    }

    @Override
    public int getSubject() {
      return 0;
    }

    @Override
    public boolean isPersistent() {
      return false;
    }

    @Override
    public void execute(Object target) {
      ((InviteContract.View) target).openShareProfile(this.shareLink);
    }
  }

  public static class SetShareProgressOverlayVisibility implements ViewAction {
    public final boolean visible;

    public SetShareProgressOverlayVisibility(boolean visible) {
      this.visible = visible;
    }

    @Override
    public int getSubject() {
      return 0;
    }

    @Override
    public boolean isPersistent() {
      return false;
    }

    @Override
    public void execute(Object target) {
      ((InviteContract.View) target).setShareProgressOverlayVisibility(this.visible);
    }
  }

  public static class ShowList implements ViewAction {
    /**
     * The list is stored by reference, so any change to it before execute runs is visible to the
     * view.
     */
    public final List<UserForInvite> list;

    public ShowList(List<UserForInvite> list) {
      this.list = list;
    }

    @Override
    public int getSubject() {
      return SUBJECT_LIST_STATE_CHANGES;
    }

    @Override
    public boolean isPersistent() {
      return true;
    }

    @Override
    public void execute(Object target) {
      ((InviteContract.View) target).showList(this.list);
    }
  }

  public static class ShowMoreUsers implements ViewAction {
    public final List<UserForInvite> list;

    public ShowMoreUsers(List<UserForInvite> list) {
      this.list = list;
    }

    /**
     * SUBJECT_LIST_EXTENDS (value 3) separates appended pages from the full-list replacements that
     * ShowList tags with 2.
     */
    @Override
    public int getSubject() {
      return SUBJECT_LIST_EXTENDS;
    }

    @Override
    public boolean isPersistent() {
      return true;
    }

    @Override
    public void execute(Object target) {
      ((InviteContract.View) target).showMoreUsers(this.list);
    }
  }
}
