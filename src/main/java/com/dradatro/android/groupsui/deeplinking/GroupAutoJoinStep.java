/*
 * A deep link navigation step that, once a GroupDetailFragment is the target, asks its presenter
 * to auto-join the group and always reports success.
 */
package com.dradatro.android.groupsui.deeplinking;

import com.dradatro.android.deeplinking.engine.NavigationStep;
import com.dradatro.android.groupsui.detail.view.GroupDetailFragment;

public class GroupAutoJoinStep implements NavigationStep<GroupDetailFragment> {
    @Override
    public boolean execute(GroupDetailFragment targetObject) {
        targetObject.getPresenter().autoJoin();
        // Always returns true, whatever autoJoin does.
        return true;
    }

    @Override
    public Class<GroupDetailFragment> getTarget() {
        return GroupDetailFragment.class;
    }
}
