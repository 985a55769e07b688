/*
 * Forwards opening a user's group view to the groups config resolved for the context, passing the
 * optional member id unchanged.
 */
package com.dradatro.android.groupsui.util

import android.content.Context
import com.dradatro.android.groupsui.util.config.GroupsConfigHelper

internal object GroupUtils {

    fun openGroupForUser(context: Context, userGuid: String, memberId: String?) { GroupsConfigHelper.resolveGroupsConfig(context).openGroupForUser(context, userGuid, memberId) }
}
