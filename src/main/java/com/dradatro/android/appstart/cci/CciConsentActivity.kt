/*
 * Shows a consent screen and reports the user's choice to whoever started it, through a static
 * ActivitySubject held in the companion. A caller uses start, which launches this activity and
 * returns a Single for the result. The view model drives the screen in two ways: one-off events,
 * received on the main thread, show dialogs, snackbars and loading, or deliver the final result; a
 * state flow controls the explicit-consent checkbox and the accept button. A ReturnResult event
 * clears the pending subject and finishes it with the result. If the activity is destroyed for
 * good before that, the subject is finished with ActivityFinishedException instead.
 */
package com.dradatro.android.appstart.cci

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import com.dradatro.android.appstart.ActivityFinishedException
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.login.databinding.ActivityCciConsentBinding
import com.dradatro.android.ui.kotlinfunctions.applyEdgeToEdgeStatusBar
import com.dradatro.android.util.ActivitySubject
import com.dradatro.android.util.lockPortrait
import app.login.consent.ConsentCheckListener
import app.login.consent.DialogButtonClickListener
import app.login.consent.DialogShowListener
import app.login.consent.ShowDialogClickListener
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@Instrumented
class CciConsentActivity : AppCompatActivity(), TraceFieldInterface {

    companion object {
        /**
         * Lives in the companion so it survives the activity being recreated; null means no caller
         * is waiting. Both completion paths set it to null before finishing the subject.
         */
        private var pendingResult: ActivitySubject<CciConsentResult>? = null

        /**
         * Reuses a subject that is already pending instead of making a second one, so calls made
         * while the screen is open share it. The lambda builds the launch Intent from the Context
         * that resultSingle supplies.
         */
        fun start(resultSingle: Single<Context>): Single<CciConsentResult> =
            (pendingResult ?: ActivitySubject<CciConsentResult>().also { pendingResult = it })
                .start(resultSingle) { Intent(it, CciConsentActivity::class.java) }
    }

    /**
     * The factory builds the view model with no arguments, and viewModelStore keeps it across
     * configuration changes.
     */
    internal val viewModel: CciConsentViewModel by ViewModelLazy(
        CciConsentViewModel::class,
        { viewModelStore },
        { GenericViewModelFactory(CciConsentViewModel::class.java) { CciConsentViewModel() } }
    )
    /**
     * Holds the event subscription and is cleared in onDestroy.
     */
    private val disposables = CompositeDisposable()
    private val binding by lazy(LazyThreadSafetyMode.PUBLICATION) { ActivityCciConsentBinding.inflate(layoutInflater) }

    // Back navigation is ignored; the user has to choose one of the offered options.
    override fun onBackPressed() = Unit

    override fun _nr_setTrace(trace: Trace?) {}

    override fun onCreate(bundle: Bundle?) {
        TraceMachine.startTracing("CciConsentActivity")
        try {
            // A NoSuchFieldError from the tracing agent is ignored so that onCreate still goes on.
            TraceMachine.enterMethod(null, "CciConsentActivity#onCreate", null)
        } catch (_: NoSuchFieldError) {}
        super.onCreate(bundle)
        lockPortrait()
        applyEdgeToEdgeStatusBar()
        setContentView(binding.root)

        // Needed so that links in the body text react to taps.
        binding.bodyCreatorsClub.movementMethod = LinkMovementMethod.getInstance()
        // The integer tells the shared listener type which button was pressed: 0 accept, 1
        // decline, 2 other account.
        binding.acceptButton.setOnClickListener(CciConsentClickListener(this, 0))
        binding.declineButton.setOnClickListener(CciConsentClickListener(this, 1))
        binding.otherAccountButton.setOnClickListener(CciConsentClickListener(this, 2))

        viewModel.events.observe()
            .observeOn(AndroidSchedulers.mainThread()).subscribe { event ->
                val subject: ActivitySubject<CciConsentResult>?
                val create: AlertDialog
                if (event is CciConsentViewModel.Event.ReturnResult) {
                    // The subject is cleared before it is finished, so the later onDestroy finds
                    // null and does not also report ActivityFinishedException.
                    subject = pendingResult
                    pendingResult = null
                    if (subject != null) {
                        subject.finishWithResult(this@CciConsentActivity, event.result)
                    }
                } else if (event is CciConsentViewModel.Event.ShowDialog) {
                    create = AlertDialog.Builder(this@CciConsentActivity).setMessage(event.text).
                        setPositiveButton(event.deleteButtonText, ShowDialogClickListener(event)).
                        setNegativeButton(event.cancelButtonText, DialogButtonClickListener(0)).create()
                    create.setOnShowListener(DialogShowListener(0, this@CciConsentActivity, create))
                    create.show()
                } else if (event is CciConsentViewModel.Event.ShowSnackbar) {
                    // A duration of 0 is Snackbar.LENGTH_LONG.
                    Snackbar.make(binding.scrollView, event.text, 0).show()
                } else if (event is CciConsentViewModel.Event.StartLoading) {
                    binding.loadingIndicator.visibility = View.VISIBLE
                } else if (event is CciConsentViewModel.Event.StopLoading) {
                    binding.loadingIndicator.visibility = View.GONE
                }
            }.addTo(disposables)

        viewModel.state.onEach {
            val showExplicitConsent = it.showExplicitConsent
            binding.explicitConsentCheckbox.visibility = if (showExplicitConsent) View.VISIBLE else View.GONE
            // When showExplicitConsent is false, the button is enabled. When it is true, the
            // button starts enabled only if the box is already checked.
            binding.acceptButton.isEnabled = !showExplicitConsent || binding.explicitConsentCheckbox.isChecked
            // The listener is set again on every state emission.
            binding.explicitConsentCheckbox.setOnCheckedChangeListener(ConsentCheckListener(binding))
        }.launchIn(lifecycleScope)
        TraceMachine.exitMethod()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
        val pendingResult = pendingResult
        // A rotation leaves the subject pending so the recreated activity can still deliver the
        // result. A real finish without a result ends the caller's Single with an error.
        if (!isChangingConfigurations && pendingResult != null) {
            CciConsentActivity.pendingResult = null
            pendingResult.finishWithError(this, ActivityFinishedException())
        }
    }

    override fun onStart() {
        super.onStart()
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }
}
