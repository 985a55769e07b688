/*
 * Shows a member's engagement history as a list grouped by day, driven by the state LiveData of
 * EngagementHistoryViewModel. onViewCreated attaches the Groupie adapter and starts observing;
 * each state then switches between the progress bar, the empty-state view and rebuilt list
 * sections. An error state offers a retry that asks the view model to fetch again. onResume
 * reports the screen to RtMembership.config tracking.
 */
package com.dradatro.android.creatorsclub.ui.detail.adapter.history

import com.dradatro.android.ui.components.emptystate.RtEmptyStateView
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import com.dradatro.android.creatorsclub.RtMembership
import com.dradatro.android.creatorsclub.databinding.FragmentEngagementHistoryBinding
import com.dradatro.android.creatorsclub.ui.detail.adapter.history.adapter.EngagementHistoryHeaderItem
import com.dradatro.android.creatorsclub.ui.detail.adapter.history.adapter.EngagementHistoryItem
import com.dradatro.android.creatorsclub.ui.detail.adapter.history.model.EngagementHistoryState
import com.dradatro.android.creatorsclub.ui.detail.adapter.history.model.EngagementHistoryViewModel
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.kotlinfunctions.viewBinding
import com.dradatro.android.results.lite.R
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.Section
import com.xwray.groupie.viewbinding.GroupieViewHolder

internal class EngagementHistoryFragment : Fragment(R.layout.fragment_engagement_history) {

    private val binding by viewBinding(FragmentEngagementHistoryBinding::bind)

    /**
     * One adapter lives as long as the fragment, so a recreated view gets the same adapter and its
     * groups reattached in onViewCreated.
     */
    private val adapter = GroupAdapter<GroupieViewHolder<FragmentEngagementHistoryBinding>>()
    /**
     * Scoped to this fragment's own viewModelStore and built with no arguments, so the state
     * outlives configuration changes but is not shared with other fragments.
     */
    private val viewModel: EngagementHistoryViewModel by ViewModelLazy(
        EngagementHistoryViewModel::class,
        { viewModelStore },
        { GenericViewModelFactory(EngagementHistoryViewModel::class.java) { EngagementHistoryViewModel() } }
    )

    /**
     * States are checked in this order; a state matching none of the branches leaves the views as
     * they were.
     */
    private val engagementItemsObserver = Observer<EngagementHistoryState> { state ->
        if (state == EngagementHistoryState.Loading) {
            binding.progressBar.isVisible = true
            binding.historyEmptyView.isGone = true
        } else if (state is EngagementHistoryState.Loaded) {
            binding.progressBar.isGone = true
            // Each day becomes one Section headed by its date with one row per engagement; two
            // days with three and one engagements give two sections and four rows.
            val sections = state.engagementDays.map { engagementDay ->
                Section().apply {
                    setHeader(EngagementHistoryHeaderItem(engagementDay.date))
                    addAll(engagementDay.engagements.map { engagement -> EngagementHistoryItem(engagement) })
                }
            }
            // Replaces the adapter's groups with this list, so sections from an earlier load do
            // not pile up.
            adapter.update(sections)
        } else if (state is EngagementHistoryState.Empty) {
            // Empty and NoInternet hide the call-to-action button because only Error offers a
            // retry.
            binding.historyEmptyView.setCtaButtonVisibility(false)
            showEmptyState(R.drawable.list_32, R.string.empty_history_loaded)
        } else if (state is EngagementHistoryState.NoInternet) {
            binding.historyEmptyView.setCtaButtonVisibility(false)
            showEmptyState(R.drawable.wifi_crossed_out_32, R.string.no_internet_connection)
        } else if (state is EngagementHistoryState.Error) {
            // A retry tap asks the view model to fetch the engagements again; the states that
            // follow come back through this same observer.
            binding.historyEmptyView.ctaButtonText = getString(R.string.engagement_history_retry)
            binding.historyEmptyView.setOnCtaButtonClickListener(object : RtEmptyStateView.OnCtaButtonClickListener {
                override fun onCtaButtonClicked() {
                    viewModel.fetchMemberEngagements()
                }
            })
            binding.historyEmptyView.setCtaButtonVisibility(true)
            showEmptyState(R.drawable.cloud_crossed_out_32, R.string.no_history_loaded_error)
        }
    }

    /**
     * Shared by the Empty, NoInternet and Error branches: hides the spinner and the title, then
     * shows the given icon and message.
     */
    private fun showEmptyState(iconResId: Int, @StringRes messageResId: Int) {
        with(binding) {
            progressBar.isGone = true
            historyEmptyView.setTitleVisibility(false)
            historyEmptyView.mainMessage = context?.getString(messageResId)
            historyEmptyView.iconDrawable = ContextCompat.getDrawable(requireContext(), iconResId)
            historyEmptyView.isVisible = true
        }
    }

    /**
     * Runs on each resume, so coming back to this page sends the property, view event and screen
     * view again.
     */
    override fun onResume() {
        super.onResume()
        RtMembership.config.apply {
            setCreatorsClubProperty("history")
            trackEvent(
                "view.creators_club",
                mapOf("ui_source" to "history")
            )
            trackScreenView("creators_club_history")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.engagementList.adapter = adapter
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, so the
        // observer never touches the binding of a dead view.
        viewModel.state.observe(viewLifecycleOwner, engagementItemsObserver)
    }
}
