package com.dradatro.android.groupsui.deeplinking

import com.dradatro.android.deeplinking.engine.NavigationStep
import com.dradatro.android.groupsui.overview.view.GroupsOverviewFragment

/**
 * Used by deep links that want to navigate to the community list.
 */
class CommunityListStep : NavigationStep<GroupsOverviewFragment> {
    override val target: Class<GroupsOverviewFragment>
        get() = GroupsOverviewFragment::class.java

    /**
     * Always reports success once the overview fragment has been asked to switch to its groups
     * list.
     */
    override fun execute(view: GroupsOverviewFragment): Boolean {
        view.gotoAdidasRunnersGroups()
        return true
    }
}
