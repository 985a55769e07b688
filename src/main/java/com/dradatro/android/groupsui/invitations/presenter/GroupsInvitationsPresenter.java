/*
 * Presents the list of groups the user is invited to, and turns the outcome of each accept or
 * decline into view updates. Loading starts in the constructor: the view shows a loading state,
 * then the repository's invitation list is subscribed to, and the result goes to
 * showGroupsWithInvitation or to showErrorOnLoadingList. That subscription is kept in a
 * CompositeDisposable, which destroy and the constructor both act on. The four outcome callbacks
 * either remove the group from the list or ask the view to show an error for that group.
 */
package com.dradatro.android.groupsui.invitations.presenter;

import com.dradatro.android.groupsdata.Group;
import com.dradatro.android.groupsdata.repo.RepositoryContract;
import com.dradatro.android.groupsui.invitations.InvitationsContract;
import com.dradatro.android.groupsui.util.FeatureInteractionEvent;
import com.dradatro.android.groupsui.util.FeatureInteractionTracker;
import com.dradatro.android.mvp.presenter.BasePresenter;

import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public class GroupsInvitationsPresenter extends BasePresenter<InvitationsContract.View> implements
    InvitationsContract.Presenter {

  public Scheduler scheduler;
  public RepositoryContract.GroupsRepository groupsRepository;
  public CompositeDisposable disposables = new CompositeDisposable();

  public GroupsInvitationsPresenter(Scheduler scheduler,
      RepositoryContract.GroupsRepository groupsRepository) {
    super(InvitationsContract.View.class);
    this.scheduler = scheduler;
    this.groupsRepository = groupsRepository;

    // The loading state is shown before the request is made, so the list stays in that state until
    // one of the two subscribe callbacks replaces it.
    view.showListLoading();
    disposables.a();
    // The subscription is added to disposables so that destroy can act on it when the presenter is
    // torn down.
    disposables.add(
        groupsRepository.getGroupsWithInvitation()
            .b(Schedulers.b())
            .a(scheduler)
            .subscribe(
                view::showGroupsWithInvitation,
                error -> view.showErrorOnLoadingList())
    );
  }

  public void onInvitationAccepted(Group group) throws Exception {
    // Only accepting records a feature interaction, keyed by the group id, and it is recorded
    // before the item leaves the list; declining records nothing.
    FeatureInteractionTracker.trackFeatureInteraction(FeatureInteractionEvent.ACCEPT_INVITE, group.getId());
    view.removeGroupFromList(group);
  }

  /**
   * The Throwable is not used; only the group is passed on, so the view can show the error on that
   * one item.
   */
  public void onAcceptFailed(Group group, Throwable error) throws Exception {
    view.showErrorOnUserAction(group);
  }

  public void onInvitationDeclined(Group group) throws Exception {
    view.removeGroupFromList(group);
  }

  public void onDeclineFailed(Group group, Throwable error) throws Exception {
    view.showErrorOnUserAction(group);
  }

  @Override
  public void destroy() {
    disposables.a();
  }
}
