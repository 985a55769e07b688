/*
 * Deep-link navigation step that opens the group details screen for a group guid or slug. The
 * auto-join and auto-share flags travel to that screen as intent extras, along with a ui source
 * tracking id.
 */
package com.dradatro.android.groupsui.deeplinking

import android.content.Intent
import androidx.fragment.app.Fragment
import com.dradatro.android.deeplinking.engine.NavigationStep
import com.dradatro.android.groupsui.RtGroups
import com.dradatro.android.groupsui.detail.view.GroupDetailsActivity

class ShowGroupDetailsStep(
    val groupGuidOrSlug: String,
    val autoJoin: Boolean,
    val autoShare: Boolean,
) : NavigationStep<Fragment> {
    override val target: Class<Fragment>
        get() = Fragment::class.java

    override fun execute(view: Fragment): Boolean {
        // requireContext throws if the fragment is not attached, so execute must run while it is
        // attached.
        val context = view.requireContext()
        val uiSourceTrackingId = RtGroups.resolveTrackingName("DEEP_LINKING")
        val intent = Intent(context, GroupDetailsActivity::class.java).apply {
            putExtra("groupSlugOrGuid", groupGuidOrSlug)
            putExtra("uiSource", uiSourceTrackingId)
            putExtra("autoJoin", autoJoin)
            putExtra("autoShare", autoShare)
        }
        // Started for result, so the outcome returns to this fragment's onActivityResult under
        // request code 1927.
        view.startActivityForResult(intent, 1927)
        return true
    }
}
