/*
 * Renders one page of the social profile pager by reading its tab id from the arguments, finding
 * that tab in the activity-wide SocialProfileViewModel, and inflating the tab's ProfileItem views
 * into tabContent. The tab's items are sent through the view model's tabItems flow into the local
 * items list before inflation. They are then bound to profileData when it exists.
 */
package com.dradatro.android.userprofile.features.socialprofile.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.dradatro.android.kotlinfunctions.viewBinding
import com.dradatro.android.results.lite.R
import com.dradatro.android.userprofile.databinding.FragmentSocialProfileTabBinding
import com.dradatro.android.userprofile.features.socialprofile.items.ProfileItem
import com.dradatro.android.userprofile.features.socialprofile.viewmodel.SocialProfileViewModel
import com.dradatro.android.userprofile.features.socialprofile.viewmodel.TabItems
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class SocialProfileTabFragment :
    Fragment(R.layout.fragment_social_profile_tab) {

    private val binding by viewBinding(FragmentSocialProfileTabBinding::bind)

    private lateinit var tabId: String

    private var items: List<ProfileItem> = emptyList()

    private lateinit var viewModel: SocialProfileViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to the activity, so every tab page shares one view model instance.
        viewModel = ViewModelProvider(requireActivity())[SocialProfileViewModel::class.java]
        // A missing argument falls back to an empty id instead of throwing.
        tabId = requireArguments().getString(ARG_TAB_ID) ?: ""

        // Each emission replaces items, and collection is tied to the view lifecycle, so it stops
        // when the view is destroyed.
        viewModel.tabItems
            .onEach { newState ->
                items = newState.items
            }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Publish the items of this tab to the subscriber above
        viewModel.tabItems.tryEmit(TabItems(viewModel.profileTabs.firstOrNull { it.id == tabId }?.items ?: emptyList()))

        val inflater = LayoutInflater.from(binding.tabContent.context)
        // Each item inflates its own views into tabContent, in list order.
        items.forEach { profileItem ->
            profileItem.inflateInto(inflater, binding.tabContent)
        }

        // Without profile data the inflated items stay unbound. The items to bind are looked up
        // again in profileTabs rather than read from items.
        if (viewModel.profileData != null) {
            viewModel
                .profileTabs
                .firstOrNull { it.id == tabId }
                ?.items
                ?.forEach { profileItem ->
                    profileItem.bind(viewModel.profileData!!, "social_profile")
                }
        }

        (requireView().findViewById<View>(R.id.tabContent) as ViewGroup)
            .layoutTransition
            .setAnimateParentHierarchy(false)
    }

    /**
     * Keys written by SocialProfileTabAdapter; only the tab id is read back here.
     */
    companion object {
        const val ARG_TAB_INDEX = "arg_tab_index"
        const val ARG_TAB_ID = "arg_tab_id"
    }
}
