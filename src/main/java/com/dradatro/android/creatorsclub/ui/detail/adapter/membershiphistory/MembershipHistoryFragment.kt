/*
 * Shows a creators-club membership history screen by rendering whatever state the view model
 * publishes. The state observer hands each state to exactly one of three views: a progress bar, a
 * Compose list, or an empty-state view. The observer is registered in onViewCreated. A Loaded
 * state fills the Compose view with the history list. NoInternet and Error states go through
 * showEmptyState, and only Error adds a retry button that calls back into the view model. Each
 * onResume also sends analytics and survey events.
 */
package com.dradatro.android.creatorsclub.ui.detail.adapter.membershiphistory

import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.dradatro.android.creatorsclub.RtMembership
import com.dradatro.android.creatorsclub.databinding.FragmentRedeemableHistoryBinding
import com.dradatro.android.creatorsclub.ui.detail.adapter.membershiphistory.model.MembershipHistoryState
import com.dradatro.android.creatorsclub.ui.detail.adapter.membershiphistory.model.MembershipHistoryViewModel
import com.dradatro.android.creatorsclub.ui.detail.adapter.membershiphistory.views.MembershipHistoryList
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.kotlinfunctions.viewBinding
import com.dradatro.android.results.lite.R
import com.dradatro.android.themes.compose.DradatroTheme
import com.dradatro.android.ui.components.emptystate.RtEmptyStateView

internal class MembershipHistoryFragment : Fragment(R.layout.fragment_redeemable_history) {

    private val binding: FragmentRedeemableHistoryBinding by viewBinding(
        FragmentRedeemableHistoryBinding::bind
    )
    /**
     * The factory builds a fresh MembershipHistoryViewModel with no arguments, and viewModels
     * scopes it to this fragment, so it survives configuration changes.
     */
    private val viewModel: MembershipHistoryViewModel by viewModels {
        GenericViewModelFactory(MembershipHistoryViewModel::class.java) {
            MembershipHistoryViewModel()
        }
    }
    /**
     * Every branch sets all three views' visibility itself (Loading and Loaded directly, the other
     * two through showEmptyState), so a new state never leaves the previous state's view showing.
     */
    private val stateObserver = Observer<MembershipHistoryState> { state ->
        when (state) {
            MembershipHistoryState.Loading -> {
                binding.historyEmptyView.visibility = View.GONE
                binding.membershipHistoryComposeView.visibility = View.GONE
                binding.progressBar.visibility = View.VISIBLE
            }
            is MembershipHistoryState.Loaded -> {
                binding.progressBar.visibility = View.GONE
                binding.historyEmptyView.visibility = View.GONE
                binding.membershipHistoryComposeView.apply {
                    // Ties disposal of the composition to the view tree's lifecycle, so the
                    // content is released when the fragment's view is destroyed.
                    setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                    // The list is read into a local before setContent, so the composable lambda
                    // keeps this Loaded state's items.
                    val membershipHistoryListItems = state.membershipHistoryListItems
                    setContent {
                        DradatroTheme {
                            MembershipHistoryList(membershipHistoryListItems)
                        }
                    }
                }
                binding.membershipHistoryComposeView.visibility = View.VISIBLE
            }
            is MembershipHistoryState.NoInternet -> {
                showEmptyState(R.drawable.wifi_crossed_out_32, R.string.no_internet_connection)
            }
            is MembershipHistoryState.Error -> {
                showEmptyState(
                    R.drawable.cloud_crossed_out_32,
                    R.string.no_history_loaded_error,
                    R.string.engagement_history_retry,
                    viewModel::onRetryButtonClicked
                )
            }
        }
    }

    /**
     * Runs on every resume, not only the first one, so returning to this screen records the view
     * and survey events again.
     */
    override fun onResume() {
        super.onResume()
        val config = RtMembership.config
        config.setCreatorsClubProperty("history")
        config.trackEvent("view.creators_club", mapOf("ui_source" to "history"))
        config.trackSurveyEvent("creators_club_history")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so the
        // observer never touches the binding while no view exists.
        viewModel.state.observe(viewLifecycleOwner, stateObserver)
    }

    private fun showEmptyState(imgResId: Int, @StringRes message: Int, @StringRes ctaMessage: Int? = null, listener: (() -> Unit)? = null) {
        binding.progressBar.visibility = View.GONE
        binding.membershipHistoryComposeView.visibility = View.GONE
        // The retry button is configured only when both ctaMessage and listener are given. If
        // ctaMessage is null, or listener is null (the inner let then yields null), the run branch
        // hides the button instead.
        ctaMessage?.let { btnTextId ->
            listener?.let { ctaClickListener ->
                binding.historyEmptyView.ctaButtonText = context?.getString(btnTextId)
                binding.historyEmptyView.setOnCtaButtonClickListener(object : RtEmptyStateView.OnCtaButtonClickListener {
                    override fun onCtaButtonClicked() {
                        ctaClickListener.invoke()
                    }
                })
                binding.historyEmptyView.setCtaButtonVisibility(true)
            }
        } ?: run {
            binding.historyEmptyView.setCtaButtonVisibility(false)
        }
        binding.historyEmptyView.setTitleVisibility(false)
        // context?.getString yields null when the fragment is detached, whereas requireContext on
        // the next line throws in that case.
        binding.historyEmptyView.mainMessage = context?.getString(message)
        binding.historyEmptyView.iconDrawable = ContextCompat.getDrawable(requireContext(), imgResId)
        binding.historyEmptyView.visibility = View.VISIBLE
    }
}
