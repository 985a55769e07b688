/*
 * A deep link navigation step that asks the GroupDetailFragment's presenter to share the group and
 * always returns true, so the step never reports failure.
 */
package com.dradatro.android.groupsui.deeplinking;

import com.dradatro.android.deeplinking.engine.NavigationStep;
import com.dradatro.android.groupsui.detail.view.GroupDetailFragment;

public final class GroupShareStep implements NavigationStep<GroupDetailFragment> {
    @Override
    public boolean execute(GroupDetailFragment groupDetailFragment) {
        groupDetailFragment.getPresenter().shareGroup();
        return true;
    }

    @Override
    public Class<GroupDetailFragment> getTarget() {
        return GroupDetailFragment.class;
    }
}
