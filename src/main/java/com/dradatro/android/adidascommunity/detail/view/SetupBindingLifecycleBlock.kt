package com.dradatro.android.adidascommunity.detail.view

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch

/**
 * Collects the view state and the view events while the view lifecycle is at least created.
 */
internal class SetupBindingLifecycleBlock(
    private val fragment: CommunityEventDetailsFragment,
) {

    /**
     * Suspends until the view lifecycle is destroyed, so call it from a coroutine tied to the
     * fragment.
     */
    suspend fun run() {
        // Both collectors are cancelled when the view drops below CREATED and restarted when it
        // returns to CREATED.
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
            // Each collector gets its own launch, so a collect that never completes cannot block
            // the other.
            launch { fragment.viewModel.getViewState().collect(ViewStateCollector(fragment)) }
            launch { fragment.collectViewEvents() }
        }
    }
}
