package com.dradatro.android.groupsui.overview.model

import android.content.Context
import com.dradatro.android.groupsui.overview.OverviewContract
import com.dradatro.android.groupsui.util.config.GroupsConfigHelper

/**
 * Every caller gets false from this class, including the presenter's full-screen flag and its
 * adidas join checks.
 */
class GroupsOverviewInteractor(private val context: Context) : OverviewContract.Interactor {
    override fun canJoinAdidasGroups(): Boolean {
        // The config is still resolved, but joining adidas groups is never allowed here
        GroupsConfigHelper.resolveGroupsConfig(context).onGroupsReset()
        return false
    }
}
