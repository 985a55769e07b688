/*
 * Shows a consent screen for the Event passed in the launching intent and lists a header and one
 * row per consent option in a RecyclerView. The view model reads that event, so the event is
 * assigned in onCreate before the view model is first used. Two view-model flows drive the UI.
 * View states fill the list or show an error snackbar. Action events enable or disable the accept
 * button, show its progress and, on completion, return RESULT_OK with an accepted flag. The event
 * is saved into the instance state bundle so it survives recreation.
 */
package com.dradatro.android.events.features.marketing.view

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.dradatro.android.events.databinding.ActivityEventMarketingConsentBinding
import com.dradatro.android.events.domain.entities.events.Event
import com.dradatro.android.events.domain.usecases.GiveConsentUseCase
import com.dradatro.android.events.features.marketing.tracking.MarketingConsentTracker
import com.dradatro.android.events.features.marketing.view.adapter.MarketingConsentHeaderItem
import com.dradatro.android.events.features.marketing.view.adapter.MarketingConsentOptionItem
import com.dradatro.android.events.features.marketing.viewmodel.ActionUiEvent
import com.dradatro.android.events.features.marketing.viewmodel.MarketingConsentViewState
import com.dradatro.android.events.features.marketing.viewmodel.MarketingViewModel
import com.dradatro.android.events.repository.remote.marketing.MarketingConsentRemoteDataSource
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.tracking.TrackingProvider
import com.dradatro.android.ui.kotlinfunctions.applyEdgeToEdgeStatusBar
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

public class MarketingConsentActivity : AppCompatActivity() {

    /**
     * Inflated on first access, which happens in setContentView during onCreate.
     */
    private val binding: ActivityEventMarketingConsentBinding by lazy(LazyThreadSafetyMode.PUBLICATION) {
        ActivityEventMarketingConsentBinding.inflate(layoutInflater)
    }
    private val adapter: GroupAdapter<GroupieViewHolder> = GroupAdapter()
    /**
     * Used by the view-model factory, the header row and onSaveInstanceState; reading it before
     * assignment throws.
     */
    private lateinit var event: Event

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        val activity = this
        with(binding) {
            // On recreation the activity still holds its launching intent, so the event is read
            // from the extras in both cases; the cast needs the extra to hold an Event.
            if (savedInstanceState != null || intent.extras != null) {
                intent?.let {
                    event = it.getParcelableExtra<Parcelable>(ARG_EXTRAS) as Event
                }
            }

            marketingOptionsRecycleView.layoutManager = LinearLayoutManager(activity)
            marketingOptionsRecycleView.adapter = adapter

            // This first access to viewModel runs its factory, which reads event, so it must come
            // after the assignment above.
            viewModel.viewState
                .filterNotNull()
                .onEach { viewState ->
                    when (viewState) {
                        is MarketingConsentViewState.Error.NoInternetError ->
                            with(acceptButton) {
                                val message = viewState.message
                                // Clears the spinner that the click handler or
                                // LoadingAcceptButtonState turned on, so the user can retry.
                                showProgress = false
                                Snackbar.make(container, message, Snackbar.LENGTH_LONG).show()
                            }

                        is MarketingConsentViewState.Error.UnknownError ->
                            with(acceptButton) {
                                val message = viewState.message
                                showProgress = false
                                Snackbar.make(container, message, Snackbar.LENGTH_LONG).show()
                            }

                        MarketingConsentViewState.Loading -> {
                            // Do nothing
                        }

                        is MarketingConsentViewState.Success -> {
                            // The header is added before the options so it sits at the top of the
                            // list.
                            adapter.add(MarketingConsentHeaderItem(event))

                            // Each row reports the user's edits back through updateOption, which
                            // keeps the choices in the view model.
                            val marketingConsentAdapterItems = viewState.marketingConsent.options.map { consentOptionUiContainer ->
                                MarketingConsentOptionItem(consentOptionUiContainer) { updatedOptionList ->
                                    viewModel.updateOption(updatedOptionList)
                                }
                            }

                            adapter.addAll(marketingConsentAdapterItems)
                        }
                    }
                }
                .launchIn(lifecycleScope)

            viewModel.actionEvents
                .onEach { event ->
                    when (event) {
                        is ActionUiEvent.AcceptButtonState -> {
                            acceptButton.isEnabled = event.enable
                        }

                        ActionUiEvent.LoadingAcceptButtonState -> {
                            with(acceptButton) {
                                showProgress = true
                            }
                        }

                        ActionUiEvent.Completed -> {
                            // The caller reads the boolean under this key; the other exits call
                            // finish without setResult, so they return RESULT_CANCELED.
                            setResult(
                                Activity.RESULT_OK,
                                Intent().apply {
                                    putExtra("extra_is_marketing_consent_accepted", true)
                                }
                            )

                            activity.finish()
                        }
                    }
                }
                .launchIn(lifecycleScope)

            // Both collectors are launched first; lifecycleScope cancels them when the activity is
            // destroyed.
            viewModel.startViewModel()
            // Shows progress at once, before the view model handles the accept.
            acceptButton.setOnClickListener { with(binding.acceptButton) { showProgress = true }.also { with(viewModel) { onAcceptMarketingClicked() } } }
            cancel.setOnClickListener { finish() }
            backButtonClick.setOnClickListener { finish() }
        }
        applyEdgeToEdgeStatusBar()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's up arrow closes the screen, just as the back button does.
            android.R.id.home -> {
                finish()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // This runs after onCreate, so it replaces the event read from the intent, but the view
        // model has already been built with the earlier value.
        if (savedInstanceState.containsKey("event_state"))
            event = savedInstanceState.getParcelable("event_state")!!
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the event under the same key that onRestoreInstanceState reads.
        outState.putParcelable("event_state", event)
    }

    /**
     * The factory runs only when the ViewModelStore holds no MarketingViewModel, so a view model
     * kept across a configuration change keeps the event it was built with.
     */
    internal val viewModel: MarketingViewModel by viewModels {
        GenericViewModelFactory(MarketingViewModel::class.java) {
            MarketingViewModel(
                application,
                event,
                GiveConsentUseCase(MarketingConsentRemoteDataSource()),
                MarketingConsentTracker(
                    applicationContext as Application,
                    TrackingProvider.getInstance().commonTracker
                )
            )
        }
    }

    companion object {
        private const val ARG_EXTRAS = "arg_additional_info_extras"

        /**
         * Puts the event under ARG_EXTRAS, the key that onCreate reads back with
         * getParcelableExtra.
         */
        fun createIntent(activity: AppCompatActivity, event: Event): Intent {
            return Intent(activity, MarketingConsentActivity::class.java)
                .putExtra(ARG_EXTRAS, event)
        }
    }
}
