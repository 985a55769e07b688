/*
 * Hosts the premium subscription overview as a Compose view that renders whatever state its view
 * model currently exposes. The view model is built lazily on first access through a factory that
 * always calls the no-argument constructor.
 */
package com.dradatro.android.gold.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.newrelic.agent.android.instrumentation.Instrumented
import com.dradatro.android.gold.compose.PremiumSubscriptionOverview
import com.dradatro.android.gold.viewmodels.PremiumSubscriptionOverviewViewModel
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory

@Instrumented
class PremiumSubscriptionOverviewFragment: Fragment() {

    /**
     * Scoped to this fragment, so the instance and its computed state outlive view recreation and
     * configuration changes.
     */
    private val viewModel: PremiumSubscriptionOverviewViewModel by viewModels {
        GenericViewModelFactory(PremiumSubscriptionOverviewViewModel::class.java){ PremiumSubscriptionOverviewViewModel() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            // Collecting the state flow here makes each new state value recompose the overview
            // with it.
            val uiState = viewModel.uiState.collectAsState().value
            PremiumSubscriptionOverview(state = uiState)
        }
    }
}
