package com.dradatro.android.groupsui.overview.view

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.dradatro.android.groupsui.adidasoverview.view.AdidasGroupsOverviewFragment
import com.dradatro.android.groupsui.util.GroupsSingleFragmentActivity
import com.dradatro.android.results.lite.R

/**
 * The groups overview as the groups deep links use it: every link opens it first, in the groups' single fragment
 * host, and the communities link then goes on from it to the adidas runners groups.
 */
class GroupsOverviewFragment : Fragment() {

    fun gotoAdidasRunnersGroups() {
        startActivity(
            GroupsSingleFragmentActivity.createIntent(
                requireContext(), AdidasGroupsOverviewFragment::class.java, null, R.string.groups_ar_overview_title, -1
            )
        )
    }

    companion object {
        @JvmStatic
        fun newIntent(context: Context): Intent =
            GroupsSingleFragmentActivity.createIntent(
                context, GroupsOverviewFragment::class.java, null, R.string.groups_overview_title, -1
            )
    }
}
