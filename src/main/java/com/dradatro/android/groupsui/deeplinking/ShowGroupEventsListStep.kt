/*
 * Deep-link step that opens a group's events list from an AppCompatActivity, using the groups
 * config resolved for that activity.
 */
package com.dradatro.android.groupsui.deeplinking

import androidx.appcompat.app.AppCompatActivity
import com.dradatro.android.deeplinking.engine.NavigationStep
import com.dradatro.android.groupsui.util.config.GroupsConfigHelper

class ShowGroupEventsListStep(
    val groupSlug: String,
) : NavigationStep<AppCompatActivity> {
    override val target: Class<AppCompatActivity>
        get() = AppCompatActivity::class.java

    override fun execute(view: AppCompatActivity): Boolean {
        // The config builds the intent, so which screen opens depends on it and not on this step.
        val intent = GroupsConfigHelper.resolveGroupsConfig(view).getEventsListIntent(view, groupSlug)
        view.startActivity(intent)
        return true
    }
}
