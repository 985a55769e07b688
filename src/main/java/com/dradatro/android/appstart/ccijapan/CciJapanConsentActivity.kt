/*
 * Shows a consent screen whose buttons accept, decline or switch account, and hands a
 * CciJapanConsentResult to whoever set pendingResult. Button handlers change the user's
 * aicMigrationState, upload the local user through the view model's interactor and emit Events. A
 * single subscription made in onCreate turns those Events into a dialog, a snackbar, the loading
 * overlay or a result. pendingResult is static state shared with the caller: it must be set before
 * the activity starts, and whichever comes first, a result or a destroy without a configuration
 * change, takes it and clears it.
 */
package com.dradatro.android.appstart.ccijapan

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.FrameLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelLazy
import com.google.android.material.snackbar.Snackbar
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import com.dradatro.android.appstart.ActivityFinishedException
import com.dradatro.android.appstart.ccijapan.CciJapanConsentViewModel.Event
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.login.R
import com.dradatro.android.results.purchase.sevendaytrial.SevenDayTrialRuleset
import com.dradatro.android.ui.components.button.RtButton
import com.dradatro.android.user.model.UserConstants
import com.dradatro.android.util.ActivitySubject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy

@Instrumented
internal class CciJapanConsentActivity : AppCompatActivity(), TraceFieldInterface {
    /**
     * Holds only the activity's subscription to view-model events; the uploads live in the view
     * model's own disposables.
     */
    private val disposables = CompositeDisposable()
    private val viewModelFactory: () -> CciJapanConsentViewModel = { CciJapanConsentViewModel() }
    /**
     * Scoping the view model to viewModelStore keeps one instance, with its in-flight uploads,
     * across rotations. The factory lambda runs only when the store has no instance yet.
     */
    private val viewModelLazy: Lazy<CciJapanConsentViewModel> =
        ViewModelLazy(CciJapanConsentViewModel::class, { viewModelStore }, { GenericViewModelFactory(CciJapanConsentViewModel::class.java, viewModelFactory) })

    companion object {
        // Static, so it outlives a single activity instance, which lets a recreated activity after
        // rotation still deliver the result.
        var pendingResult: ActivitySubject<CciJapanConsentResult>? = null

        val StartIntentFactory = { context: Context -> Intent(context, CciJapanConsentActivity::class.java) }

        private fun getViewModel(activity: CciJapanConsentActivity) = activity.viewModelLazy.value

        // The field is nulled before onSuccess, so a later onDestroy finds null and does not also
        // report an error for the same request.
        private fun finishWithResult(activity: CciJapanConsentActivity, result: CciJapanConsentResult) {
            val subject = pendingResult
            pendingResult = null
            subject?.onSuccess(activity, result)
        }

        // Only the positive button runs the event's action; the negative button's empty lambda
        // just lets the dialog dismiss.
        private fun showDialog(activity: CciJapanConsentActivity, dialog: Event.ShowDialog) {
            val alertDialog = AlertDialog.Builder(activity)
                .setMessage(dialog.text)
                .setPositiveButton(dialog.deleteButtonText) { _, _ -> dialog.deleteButtonAction() }
                .setNegativeButton(dialog.cancelButtonText) { _, _ -> }
                .create()

            // The color is set in the show listener because getButton returns the button only once
            // the dialog's views exist.
            alertDialog.setOnShowListener {
                val color = ResourcesCompat.getColor(activity.resources, R.color.red, activity.theme)
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(color)
            }

            alertDialog.show()
        }
    }

    // The trace handed in by the agent is not kept; onCreate traces on its own.
    override fun _nr_setTrace(trace: Trace?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        TraceMachine.startTracing("CciJapanConsentActivity")
        // Entering the trace is attempted once; a NoSuchFieldError is ignored
        while (true) {
            try {
                TraceMachine.enterMethod(null, "CciJapanConsentActivity#onCreate", null)
                break
            } catch (e: NoSuchFieldError) {
                break
            }
        }
        super.onCreate(savedInstanceState)
        SevenDayTrialRuleset.lockPortraitOrientation(this)
        SevenDayTrialRuleset.setTransparentStatusBar(this)
        setContentView(R.layout.activity_cci_japan_consent)

        findViewById<TextView>(R.id.bodyCreatorsClub).movementMethod = LinkMovementMethod.getInstance()

        findViewById<RtButton>(R.id.acceptButton).setOnClickListener {

            // The old state is captured before it is overwritten, so onMigrationFailed can restore
            // it if the upload fails.
            val viewModel = getViewModel(this@CciJapanConsentActivity)
            val previousState = viewModel.user.getAicMigrationState()
            // READY is set locally before the upload, so the uploaded user carries it; completion
            // returns ACCEPTED.
            viewModel.user.aicMigrationState.set(UserConstants.AicMigrationState.READY.value)
            viewModel.events.emit(Event.StartLoading)
            // The upload goes into the view model's disposables, so a rotation does not cancel it.
            viewModel.disposables.add(viewModel.userInteractor.uploadLocalUserToServerWithResponse()
                .subscribeBy(
                    onError = { CciJapanConsentViewModel.onMigrationFailed(viewModel, previousState) },
                    onComplete = {
                        val result = CciJapanConsentResult.ACCEPTED
                        viewModel.events.emit(Event.StopLoading)
                        viewModel.events.emit(Event.ReturnResult(result))
                    })
            )
        }

        findViewById<RtButton>(R.id.declineButton).setOnClickListener {
            val viewModel = getViewModel(this@CciJapanConsentActivity)
            // Decline only asks for confirmation. The dialog's delete button sets OPTED_OUT and
            // uploads, and on success logs out the local user and returns LOGOUT; cancelling
            // leaves everything unchanged.
            val showDialogCommand = Event.ShowDialog(
                text = R.string.cci_opt_out_japan_warning,
                deleteButtonText = R.string.cci_opt_out_japan_delete_confirmation,
                cancelButtonText = R.string.cci_opt_out_japan_rejection,
                deleteButtonAction = {
                    val previousState = viewModel.user.getAicMigrationState()
                    viewModel.user.aicMigrationState.set(UserConstants.AicMigrationState.OPTED_OUT.value)
                    viewModel.events.emit(Event.StartLoading)
                    viewModel.disposables.add(viewModel.userInteractor.uploadLocalUserToServerWithResponse()
                        .subscribeBy(
                            onError = { CciJapanConsentViewModel.onMigrationFailed(viewModel, previousState) },
                            onComplete = {
                                viewModel.userInteractor.logoutLocalUserOnly()
                                val result = CciJapanConsentResult.LOGOUT
                                viewModel.events.emit(Event.StopLoading)
                                viewModel.events.emit(Event.ReturnResult(result))
                            })
                    )
                }
            )
            viewModel.events.emit(showDialogCommand)

        }

        // Returns LOGOUT at once, with no state change and no upload.
        findViewById<RtButton>(R.id.otherAccountButton).setOnClickListener {
            val viewModel = getViewModel(this@CciJapanConsentActivity)
            viewModel.events.emit(Event.ReturnResult(CciJapanConsentResult.LOGOUT))
        }

        // observeOn moves every event to the main thread, where views must be changed, whatever
        // thread emitted it.
        this.disposables.add(
            viewModelLazy.value.events.observe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { event ->
                    when (event) {
                        is Event.ReturnResult -> finishWithResult(this, event.result)
                        is Event.ShowDialog -> showDialog(this, event)

                        is Event.ShowSnackbar -> Snackbar.make(findViewById<ScrollView>(R.id.scrollView), event.text, Snackbar.LENGTH_LONG).show()
                        is Event.StartLoading -> findViewById<FrameLayout>(R.id.loadingIndicator).visibility = View.VISIBLE
                        is Event.StopLoading -> findViewById<FrameLayout>(R.id.loadingIndicator).visibility = View.GONE
                    }
                })
        // Closes the trace entered at the start of onCreate.
        TraceMachine.exitMethod()
    }

    override fun onStart() {
        super.onStart()
        // Reports visibility to the agent's state monitor, paired with activityStopped in onStop.
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing here stops UI events from reaching a destroyed activity.
        disposables.dispose()
        val subject = pendingResult
        // On a rotation the subject is kept for the recreated activity. Otherwise the caller gets
        // ActivityFinishedException instead of waiting forever for a result.
        if (!isChangingConfigurations && subject != null) {
            pendingResult = null
            subject.onError(this, ActivityFinishedException())
        }
    }

    /**
     * Back is ignored, so the screen can only be left through one of its buttons or by being
     * destroyed.
     */
    override fun onBackPressed() {
        // do nothing
    }


}
