/*
 * Implements MemberListContract.View by wrapping each call in a ViewAction and passing it to the
 * inherited dispatch method, so callers never reach a concrete view directly. Each action keeps
 * the call's arguments in final fields, and its execute method replays the same method on a
 * target. Loading, list, no-internet and server-error actions report SUBJECT_MEMBERS and are
 * persistent. Member removal, per-member loading, messages, share dialog and overlay, the
 * page-load error, and navigation to the invite or remove-members screens report subject 0 and are
 * not persistent. getView hands out the proxy itself, so code that asks for the view keeps talking
 * to this object.
 */
package com.dradatro.android.groupsui.memberlist;

import android.content.Intent;

import com.dradatro.android.mvp.view.proxy.ViewProxy;
import com.dradatro.android.network.groups.domain.Group;
import com.dradatro.android.network.groups.domain.GroupMember;

public class MemberListContract$ViewViewProxy extends ViewProxy<MemberListContract.View> implements MemberListContract.View {
  @Override
  public void showList() {
    // showList takes no arguments, so its action has no fields and only replays the bare call.
    dispatch(new ShowList());
  }

  @Override
  public void showLoading() {
    dispatch(new ShowLoading());
  }

  @Override
  public void hideLoadingForMember(GroupMember member) {
    dispatch(new HideLoadingForMember(member));
  }

  @Override
  public void showMessage(int messageId, Object[] formatArguments) {
    // formatArguments arrives as the varargs array of the interface method. It is stored in the
    // action as that single array.
    dispatch(new ShowMessage(messageId, formatArguments));
  }

  @Override
  public void removeMemberFromList(GroupMember member) {
    dispatch(new RemoveMemberFromList(member));
  }

  @Override
  public void setGroupRemoveMembersVisibility(boolean isVisible) {
    dispatch(new SetGroupRemoveMembersVisibility(isVisible));
  }

  @Override
  public void showErrorOnPageLoad() {
    dispatch(new ShowErrorOnPageLoad());
  }

  @Override
  public void showNoInternetError() {
    dispatch(new ShowNoInternetError());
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
  public void setShareProgressOverlayVisibility(boolean visible) {
    dispatch(new SetShareProgressOverlayVisibility(visible));
  }

  @Override
  public void displayInviteScreen(Group group) {
    dispatch(new DisplayInviteScreen(group));
  }

  @Override
  public void displayRemoveMembersScreen(Group group) {
    dispatch(new DisplayRemoveMembersScreen(group));
  }

  @Override
  public MemberListContract.View getView() {
    return this;
  }

  /**
   * Reports SUBJECT_MEMBERS (value 1) with persistence on, the same flags as ShowList,
   * ShowNoInternetError and ShowServerError.
   */
  public static class ShowLoading implements ViewAction {
    public ShowLoading() {
    }

    @Override
    public int getSubject() {
      return SUBJECT_MEMBERS;
    }

    @Override
    public boolean isPersistent() {
      return true;
    }

    /**
     * The cast requires the target to implement MemberListContract.View. Any other object makes
     * execute throw ClassCastException.
     */
    @Override
    public void execute(Object target) {
      ((MemberListContract.View) target).showLoading();
    }
  }

  public static class ShowList implements ViewAction {
    public ShowList() {
    }

    @Override
    public int getSubject() {
      return SUBJECT_MEMBERS;
    }

    @Override
    public boolean isPersistent() {
      return true;
    }

    @Override
    public void execute(Object target) {
      ((MemberListContract.View) target).showList();
    }
  }

  /**
   * The Group is kept by reference. The action reports subject 0 with persistence off, the same
   * flags as DisplayRemoveMembersScreen.
   */
  public static class DisplayInviteScreen implements ViewAction {
    public final Group group;

    public DisplayInviteScreen(Group group) {
      this.group = group;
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
      ((MemberListContract.View) target).displayInviteScreen(this.group);
    }
  }

  /**
   * The replayed call receives the same GroupMember object that was passed to
   * removeMemberFromList, not a copy.
   */
  public static class RemoveMemberFromList implements ViewAction {
    public final GroupMember member;

    public RemoveMemberFromList(GroupMember member) {
      this.member = member;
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
      ((MemberListContract.View) target).removeMemberFromList(this.member);
    }
  }

  /**
   * Unlike ShowLoading, which covers the whole list with SUBJECT_MEMBERS, this per-member action
   * reports subject 0 and is not persistent.
   */
  public static class HideLoadingForMember implements ViewAction {
    public final GroupMember member;

    public HideLoadingForMember(GroupMember member) {
      this.member = member;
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
      ((MemberListContract.View) target).hideLoadingForMember(this.member);
    }
  }

  public static class SetGroupRemoveMembersVisibility implements ViewAction {
    public final boolean isVisible;

    public SetGroupRemoveMembersVisibility(boolean isVisible) {
      this.isVisible = isVisible;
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
      ((MemberListContract.View) target).setGroupRemoveMembersVisibility(this.isVisible);
    }
  }

  /**
   * Shares SUBJECT_MEMBERS and persistence with the loading and list actions. ShowServerError
   * below carries the same flags.
   */
  public static class ShowNoInternetError implements ViewAction {
    public ShowNoInternetError() {
    }

    @Override
    public int getSubject() {
      return SUBJECT_MEMBERS;
    }

    @Override
    public boolean isPersistent() {
      return true;
    }

    @Override
    public void execute(Object target) {
      ((MemberListContract.View) target).showNoInternetError();
    }
  }

  public static class ShowServerError implements ViewAction {
    public ShowServerError() {
    }

    @Override
    public int getSubject() {
      return SUBJECT_MEMBERS;
    }

    @Override
    public boolean isPersistent() {
      return true;
    }

    @Override
    public void execute(Object target) {
      ((MemberListContract.View) target).showServerError();
    }
  }

  /**
   * This error action reports subject 0 with persistence off. The no-internet and server-error
   * actions report SUBJECT_MEMBERS with persistence on.
   */
  public static class ShowErrorOnPageLoad implements ViewAction {
    public ShowErrorOnPageLoad() {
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
      ((MemberListContract.View) target).showErrorOnPageLoad();
    }
  }

  public static class DisplayRemoveMembersScreen implements ViewAction {
    public final Group group;

    public DisplayRemoveMembersScreen(Group group) {
      this.group = group;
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
      ((MemberListContract.View) target).displayRemoveMembersScreen(this.group);
    }
  }

  public static class ShowMessage implements ViewAction {
    public final int messageId;

    /**
     * The array is stored by reference, not copied. Changes to it before execute runs reach the
     * replayed showMessage call.
     */
    public final Object[] formatArguments;

    public ShowMessage(int messageId, Object[] formatArguments) {
      this.messageId = messageId;
      this.formatArguments = formatArguments;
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
      ((MemberListContract.View) target).showMessage(this.messageId, this.formatArguments);
    }
  }

  public static class ShowShareDialog implements ViewAction {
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
      ((MemberListContract.View) target).showShareDialog(this.intent);
    }
  }

  /**
   * Subject 0 and not persistent, like ShowShareDialog, so the overlay flag is flagged the same
   * way as the share dialog action.
   */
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
      ((MemberListContract.View) target).setShareProgressOverlayVisibility(this.visible);
    }
  }
}
