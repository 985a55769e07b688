/*
 * Answers the group detail presenter's questions about group features and passes join and leave
 * events on to the groups config. Every method resolves that config again from the stored Context,
 * and nothing is cached between calls.
 */
package com.dradatro.android.groupsui.detail.model;

import android.content.Context;

import com.dradatro.android.groupsui.detail.DetailContract;
import com.dradatro.android.groupsui.util.config.GroupsConfigHelper;
import com.dradatro.android.network.groups.domain.Group;

public final class GroupDetailInteractor implements DetailContract.Interactor {

    /**
     * The only state this class keeps; every method uses it to resolve the config.
     */
    public final Context context;

    public GroupDetailInteractor(Context context) {
        this.context = context;
    }

    @Override
    public boolean hasAdidasGroupsAbility() {
        // Resolved again on every call, so a change in the config is picked up the next time this
        // is called.
        return GroupsConfigHelper.resolveGroupsConfig(context).hasAdidasGroupsFeature();
    }

    @Override
    public boolean isCommunitySharingEnabled() {
        return GroupsConfigHelper.resolveGroupsConfig(context).getCommunitySharingEnabled();
    }

    @Override
    public void reportOnGroupJoined(Group group) {
        // The group is passed through unchanged; the reporting itself is left to the config.
        GroupsConfigHelper.resolveGroupsConfig(context).onUserJoinedGroup(group);
    }

    @Override
    public void reportOnGroupLeft(Group group) {
        GroupsConfigHelper.resolveGroupsConfig(context).onUserLeftGroup(group);
    }

}
