/*
 * Implements the invitations View by turning each call into a ViewAction object and passing it to
 * dispatch instead of calling a view directly. Each action keeps the call's arguments and can
 * later run the matching method on a real View. Actions also report a subject and whether they are
 * persistent. The three list actions use SUBJECT_LIST and are persistent, while removing a group
 * and the per-group error use subject 0 and are not persistent.
 */
package com.dradatro.android.groupsui.invitations;

import com.dradatro.android.mvp.view.proxy.ViewProxy;
import com.dradatro.android.network.groups.domain.Group;

import java.util.List;

public class InvitationsContract$ViewViewProxy extends ViewProxy<InvitationsContract.View> implements InvitationsContract.View
{
  @Override
  public void showListLoading() {
    dispatch(new ShowListLoading());
  }

  /**
   * Has no arguments, so each instance only records that the list is loading.
   */
  public static class ShowListLoading implements ViewAction<InvitationsContract.View> {
    public ShowListLoading() {    }

    public void execute(InvitationsContract.View view) {
      view.showListLoading();
    }

    public int getSubject() {
      // This subject is shared by all three list actions.
      return InvitationsContract.View.SUBJECT_LIST;
    }

    public boolean isPersistent() {
      // Persistent, unlike the two per-group actions further down.
      return true;
    }
  }

  @Override
  public void showErrorOnLoadingList() {
    dispatch(new ShowErrorOnLoadingList());
  }

  public static class ShowErrorOnLoadingList implements ViewAction<InvitationsContract.View> {
    public ShowErrorOnLoadingList() {    }

    public void execute(InvitationsContract.View view) {
      view.showErrorOnLoadingList();
    }

    public int getSubject() {
      return InvitationsContract.View.SUBJECT_LIST;
    }

    public boolean isPersistent() {
      return true;
    }
  }

  @Override
  public void showGroupsWithInvitation(List<Group> groupList) {
    dispatch(new ShowGroupsWithInvitation(groupList));
  }

  public static class ShowGroupsWithInvitation implements ViewAction<InvitationsContract.View> {
    /**
     * Keeps the caller's list reference as given, so changes made to that list before execute runs
     * are visible to the view.
     */
    public final List<Group> groupList;

    public ShowGroupsWithInvitation(List<Group> groupList) {
      this.groupList = groupList;
    }

    public void execute(InvitationsContract.View view) {
      view.showGroupsWithInvitation(this.groupList);
    }

    public int getSubject() {
      return InvitationsContract.View.SUBJECT_LIST;
    }

    public boolean isPersistent() {
      return true;
    }
  }

  @Override
  public void removeGroupFromList(Group group) {
    dispatch(new RemoveGroupFromList(group));
  }

  public static class RemoveGroupFromList implements ViewAction<InvitationsContract.View> {
    public final Group group;

    public RemoveGroupFromList(Group group) {
      this.group = group;
    }

    public void execute(InvitationsContract.View view) {
      view.removeGroupFromList(this.group);
    }

    public int getSubject() {
      // Subject 0 is a different value from SUBJECT_LIST, which is 1.
      return 0;
    }

    public boolean isPersistent() {
      // Not persistent, like ShowErrorOnUserAction.
      return false;
    }
  }

  @Override
  public void showErrorOnUserAction(Group group) {
    dispatch(new ShowErrorOnUserAction(group));
  }

  public static class ShowErrorOnUserAction implements ViewAction<InvitationsContract.View> {
    public final Group group;

    public ShowErrorOnUserAction(Group group) {
      this.group = group;
    }

    public void execute(InvitationsContract.View view) {
      view.showErrorOnUserAction(this.group);
    }

    public int getSubject() {
      return 0;
    }

    public boolean isPersistent() {
      return false;
    }
  }

  @Override
  public InvitationsContract.View getView() {
    // Returns the proxy itself, so callers that ask for the view get this dispatching wrapper.
    return this;
  }
}
