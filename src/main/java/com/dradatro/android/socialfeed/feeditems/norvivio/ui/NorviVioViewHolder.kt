/*
 * Shows the NorviVio card in the feed. Clicks on the row or its learn-more button push
 * OpenNorviVioPaywall into the holder's own view model. bind() draws the background chosen there
 * and collects those events while the lifecycle owner is at least STARTED, calling config.initFeed
 * with the row's context for each one. Events are dropped until bind() has started a collector, so
 * clicks before binding have no effect.
 */
package com.dradatro.android.socialfeed.feeditems.norvivio.ui

import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.repeatOnLifecycle
import com.dradatro.android.socialfeed.config.SocialFeedConfigDelegate
import com.dradatro.android.socialfeed.databinding.ListItemSocialFeedNorviVioBinding
import com.dradatro.android.socialfeed.feeditems.base.FeedItemViewHolder
import com.dradatro.android.socialfeed.feeditems.base.FeedItemViewHolderViewModel
import com.dradatro.android.socialfeed.feeditems.norvivio.domain.NorviVio
import com.dradatro.android.socialfeed.feeditems.norvivio.presentation.NorviVioFeedItemViewModel
import com.dradatro.android.socialfeed.feeditems.norvivio.presentation.NorviVioUiMapper
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class NorviVioViewHolder(
    private val lifecycleOwner: LifecycleOwner,
    private val configDelegate: SocialFeedConfigDelegate,
    private val binding: ListItemSocialFeedNorviVioBinding
) : FeedItemViewHolder<NorviVio, FeedItemViewHolderViewModel<NorviVio>>(binding.root) {

    /**
     * Each holder builds its own view model, so the background is resolved per holder from the
     * row's context.
     */
    override val viewModel = NorviVioFeedItemViewModel(NorviVioUiMapper(binding.root.context))

    private var eventsJob: Job? = null

    init {
        with(binding) {
            viewHolderRoot.setOnClickListener {
                viewModel.mutableEvents.tryEmit(NorviVioFeedItemViewModel.Event.OpenNorviVioPaywall)
            }

            learnMoreButton.setOnClickListener {
                viewModel.mutableEvents.tryEmit(NorviVioFeedItemViewModel.Event.OpenNorviVioPaywall)
            }
        }
    }

    fun bind() {
        binding.backgroundImageView.setImageDrawable(
            ResourcesCompat.getDrawable(
                binding.backgroundImageView.resources,
                viewModel.state.backgroundImageResId,
                binding.backgroundImageView.context.theme
            )
        )

        val lifecycle = lifecycleOwner.lifecycle

        // Cancelling the previous job on rebind keeps at most one collector per holder, so a
        // single click never calls initFeed twice.
        eventsJob?.cancel()
        eventsJob = lifecycle.coroutineScope.launch {
            // repeatOnLifecycle stops collecting below STARTED and restarts when the owner is
            // started again.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect { event ->
                    if (event is NorviVioFeedItemViewModel.Event.OpenNorviVioPaywall) {
                        configDelegate
                            .config
                            .initFeed(binding.root.context)
                    }
                }
            }
        }
    }

    companion object {
        const val viewType = 7
    }
}
