/*
 * Shows a challenge's marketing consent options as a list and enables the accept button only when
 * the number of checked options equals the number of options in the challenge's consent. The
 * challenge is read from the launching intent in onCreate before the view model is first touched,
 * because the view model factory reads it when it builds the view model. All screen changes flow
 * through the view model's uiState: onCreate posts the loaded consent, the observer fills the
 * list, and each option toggle rewrites the view model's options and posts a new button state.
 * Accepting is handed to the view model, whose success state closes the screen while error states
 * show a snackbar.
 */
package com.dradatro.android.challenges.marketing.view

import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.challenges.R
import com.dradatro.android.challenges.marketing.model.ChallengeMarketingModel
import com.dradatro.android.challenges.marketing.view.adapter.MarketingHeaderItem
import com.dradatro.android.challenges.marketing.view.adapter.MarketingOptionItem
import com.dradatro.android.challenges.marketing.viewmodel.AcceptButtonState
import com.dradatro.android.challenges.marketing.viewmodel.LoadingAcceptButtonState
import com.dradatro.android.challenges.marketing.viewmodel.MarketingConsentLoaded
import com.dradatro.android.challenges.marketing.viewmodel.MarketingConsentNoInternetError
import com.dradatro.android.challenges.marketing.viewmodel.MarketingConsentSuccess
import com.dradatro.android.challenges.marketing.viewmodel.MarketingConsentUnknownError
import com.dradatro.android.challenges.marketing.viewmodel.MarketingViewModel
import com.dradatro.android.challenges.marketing.viewmodel.UiModel
import com.dradatro.android.challenges.repository.ChallengesServiceLocator
import com.dradatro.android.challenges.tracking.ChallengeTrackingInteractor
import com.dradatro.android.events.data.Challenge
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.tracking.TrackingProvider
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.ViewHolder
import kotlinx.android.synthetic.main.activity_challenge_marketing_consent.*

@Instrumented
class ChallengeMarketingConsentActivity : AppCompatActivity(), TraceFieldInterface {

  // Reading this before it is assigned throws; it is set in onCreate from the intent and may be
  // replaced in onRestoreInstanceState.
  private lateinit var challenge: Challenge

  // Receives one header item followed by one item per consent option when the loaded state
  // arrives.
  private val adapter = GroupAdapter<ViewHolder>()

  // The factory lambda runs only when no view model exists yet for this activity, so the challenge
  // it captures is the one present at first access.
  private val viewModel: MarketingViewModel by viewModels {
    GenericViewModelFactory(MarketingViewModel::class.java) {
      val tracker = TrackingProvider.get().commonTracker
      val app = RtApplication.getInstance()
      val model = ChallengeMarketingModel(app, ChallengesServiceLocator.get().getRepository(this.applicationContext))
      val essentialChallengeTrackingInteractor =
        ChallengeTrackingInteractor(this.applicationContext, tracker)
      MarketingViewModel(this.application, challenge,
          model, essentialChallengeTrackingInteractor)
    }
  }

  // Single dispatch point for every UiModel the view model or this activity posts.
  private val marketingConsentObserver = Observer<UiModel> { model ->
    when (model) {
      is MarketingConsentLoaded -> {
        adapter.add(MarketingHeaderItem(model.marketingConsent))
        adapter.addAll(model.marketingConsent.options.map {
          // Runs on each toggle of an option.
          MarketingOptionItem(it) { updatedOption ->
            val viewModelSnapshot = viewModel
            // Mutates the view model's own list, so the selection lasts as long as the view model
            // does.
            val marketingOptions = viewModelSnapshot.options
            // drop the previous state of this option before adding the new one
            marketingOptions.removeAll { option -> option.id == updatedOption.id }
            // Unchecked options are only removed, so the list holds at most one entry per option
            // id.
            if (updatedOption.checked) {
              marketingOptions.add(updatedOption)
            }
            val checked = viewModelSnapshot.options.size
            // Example: with 3 consent options and 2 checked, 2 != 3 keeps the button disabled;
            // checking the third gives 3 == 3 and enables it. A null consent yields null here,
            // which never equals the count.
            val existingOptions = viewModelSnapshot.challenge.marketingConsent?.options?.size

            viewModelSnapshot.uiState.value =
              AcceptButtonState(checked == existingOptions)
          }
        })
      }
      is AcceptButtonState -> {
        acceptButton.isEnabled = model.enabled
      }
      is LoadingAcceptButtonState -> {
        acceptButton.setShowProgress(model.loading)
      }
      is MarketingConsentNoInternetError -> {
        showSnackbar(model.message)
      }
      is MarketingConsentUnknownError -> {
        showSnackbar(model.message)
      }
      is MarketingConsentSuccess -> {
        finish()
      }
    }
  }

  private fun showSnackbar(message: String) {
    Snackbar.make(marketingRoot, message, Snackbar.LENGTH_LONG).
        show()
  }

  override fun _nr_setTrace(trace: Trace?) {
    // tracing is started and stopped through TraceMachine in onCreate
  }

  // Leaving the screen goes through the cancel view, the back button view or the home menu item
  // instead.
  override fun onBackPressed() {
    // do not allow to go back
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    TraceMachine.startTracing("ChallengeMarketingConsentActivity")
    TraceMachine.enterMethod(null, "ChallengeMarketingConsentActivity#onCreate", null)
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_challenge_marketing_consent)

    window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN)

    // The challenge is always taken from the intent extra, and the non-null cast throws if that
    // extra is missing.
    if (savedInstanceState != null || intent.extras != null) {
      intent?.let {
        challenge = it.getParcelableExtra<Parcelable>("arg_additional_info_extras")
            as Challenge
      }
    }

    marketingOptionsRecycleView.layoutManager = LinearLayoutManager(this)
    marketingOptionsRecycleView.adapter = adapter
    // First access to viewModel, which builds it with the challenge assigned above.
    viewModel.uiState.observe(this, marketingConsentObserver)
    val marketingViewModel = viewModel
    marketingViewModel.trackingInteractor.trackChallengeMarketingConsentView()
    marketingViewModel.challenge.marketingConsent?.let {
      // Delivered to the observer once the activity is started; without a consent the list stays
      // empty.
      marketingViewModel.uiState.value = MarketingConsentLoaded(it)
    }
    cancel.setOnClickListener {
      finish()
    }

    backButtonClick.setOnClickListener {
      finish()
    }

    acceptButton.setOnClickListener {
      // The result comes back through uiState as a loading, error or success state.
      viewModel.acceptMarketingConsent()
    }
    TraceMachine.exitMethod()
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return when (item.itemId) {
      android.R.id.home -> {
        finish()
        true
      }
      else -> super.onOptionsItemSelected(item)
    }
  }

  // Runs after onCreate, so it replaces only this field; the view model keeps the challenge it was
  // built with.
  override fun onRestoreInstanceState(savedInstanceState: Bundle) {
    super.onRestoreInstanceState(savedInstanceState)
    if (savedInstanceState.containsKey(CHALLENGE_STATE)) {
      challenge = savedInstanceState.getParcelable<Parcelable>(CHALLENGE_STATE)!! as Challenge
    }
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    // Saving requires the challenge to have been assigned.
    outState.putParcelable(CHALLENGE_STATE, challenge)
  }

  override fun onStart() {
    super.onStart()
    ApplicationStateMonitor.getInstance().activityStarted()
  }

  override fun onStop() {
    super.onStop()
    ApplicationStateMonitor.getInstance().activityStopped()
  }

  companion object {
    /**
     * Bundle key for the saved challenge.
     */
    const val CHALLENGE_STATE : String = "challenge_state"
  }
}
