/*
 * RxJava Action that, when run, forwards a group to the groups overview presenter's handler for
 * accepting or declining an invitation. Which handler runs depends only on the order of the
 * constructor arguments.
 */
package app.groups.presenter;

import com.dradatro.android.groupsui.overview.presenter.GroupsOverviewPresenter;
import com.dradatro.android.network.groups.domain.Group;

import io.reactivex.functions.Action;

public final class GroupActionRunnable implements Action {
    public final int type;
    public final GroupsOverviewPresenter presenter;
    public final Group group;

    /**
     * Presenter first gives type 1, which routes to onInvitationDeclined.
     */
    public GroupActionRunnable(GroupsOverviewPresenter groupsOverviewPresenter, Group group) {
        this.type = 1;
        this.presenter = groupsOverviewPresenter;
        this.group = group;
    }

    @Override
    public final void run() {
        GroupsOverviewPresenter presenter = this.presenter;
        Group group = this.group;
        switch (this.type) {
            case 0:
                GroupsOverviewPresenter.onInvitationAccepted(presenter, group);
                return;
            default:
                GroupsOverviewPresenter.onInvitationDeclined(presenter, group);
                return;
        }
    }

    /**
     * Group first gives type 0, which routes to onInvitationAccepted.
     */
    public GroupActionRunnable(Group group, GroupsOverviewPresenter groupsOverviewPresenter) {
        this.type = 0;
        this.group = group;
        this.presenter = groupsOverviewPresenter;
    }
}
