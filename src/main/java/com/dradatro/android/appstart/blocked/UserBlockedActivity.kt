/*
 * Shows a list screen for a blocked user and reports one UserBlockedResult to whoever called
 * start(). start() stores a single ActivitySubject in the companion and launches the activity with
 * the type and email as extras; the view model is then built from those extras. The view model's
 * item stream refreshes the adapter, and its event stream shows messages or delivers the result.
 * Whichever path reports first clears the shared subject, so the caller is completed once: with
 * the result, or with ActivityFinishedException if the screen is destroyed without one.
 */
package com.dradatro.android.appstart.blocked

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import com.dradatro.android.appstart.ActivityFinishedException
import com.dradatro.android.results.lite.R
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.util.ActivitySubject
import com.dradatro.android.util.lockPortrait
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

@Suppress("DEPRECATION")
@Instrumented
internal class UserBlockedActivity : AppCompatActivity(), TraceFieldInterface {

  private val disposables = CompositeDisposable()

  private val adapter = GroupAdapter<GroupieViewHolder>()

  /**
   * The model is built lazily on first access in onCreate. Both extras must be present or the !!
   * throws, so launch this screen only through start().
   */
  private val viewModel: UserBlockedViewModel by viewModels {
    // From API 34 the typed getSerializableExtra overload is used. Older levels use the deprecated
    // call with a safe cast, so a wrong type yields null and then fails at type!!.
    val type = if (Build.VERSION.SDK_INT >= 34) {
      intent.getSerializableExtra("extra_type", UserBlockedViewState::class.java)
    } else {
      intent.getSerializableExtra("extra_type") as? UserBlockedViewState
    }
    UserBlockedViewModel.Factory(
      this,
      type!!,
      intent.getStringExtra("extra_email")!!,
      UserServiceLocator.getUserRepo()
    )
  }

  override fun _nr_setTrace(trace: Trace?) {}

  override fun onCreate(savedInstanceState: Bundle?) {
    TraceMachine.startTracing("UserBlockedActivity")
    TraceMachine.enterMethod(null, "UserBlockedActivity#onCreate", null)
    super.onCreate(savedInstanceState)
    lockPortrait()
    setContentView(R.layout.activity_user_blocked)

    findViewById<RecyclerView>(R.id.cciList).apply {
      layoutManager = LinearLayoutManager(context)
      adapter = this@UserBlockedActivity.adapter
    }

    // Each emitted list replaces the adapter's contents through update, applied on the main
    // thread.
    viewModel.items.hide()
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe { items ->
        adapter.update(items)
      }.addTo(disposables)

    viewModel.events.observe()
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe { event ->
        when (event) {
          is UserBlockedViewEvent.ShowSnackbar -> {
            Snackbar.make(window.decorView, event.messageRes, Snackbar.LENGTH_LONG).show()
          }
          is UserBlockedViewEvent.ShowError -> {
            event.error.show(this) {}
          }
          is UserBlockedViewEvent.ReturnResult -> {
            // The subject is cleared before the result is delivered, so onDestroy later finds null
            // and does not also report ActivityFinishedException.
            val subject = activitySubject
            activitySubject = null
            subject?.finishWithResult(this, event.result)
          }
        }
      }.addTo(disposables)
    TraceMachine.exitMethod()
  }

  override fun onBackPressed() {
    // Back does not call super. It goes through the event stream, so the ReturnResult branch
    // delivers ERROR to the caller.
    viewModel.events.emit(UserBlockedViewEvent.ReturnResult(UserBlockedResult.ERROR))
  }

  override fun onDestroy() {
    super.onDestroy()
    val subject = activitySubject
    // On a configuration change the pending subject is kept for the recreated instance. Otherwise
    // an unreported screen fails the caller with ActivityFinishedException.
    if (!isChangingConfigurations && subject != null) {
      activitySubject = null
      subject.finishWithError(this, ActivityFinishedException())
    }
    disposables.dispose()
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
     * Reuses the pending subject when there is one, and creates and stores a new one only when
     * none is pending.
     */
    fun start(contextProvider: Single<Context>, type: UserBlockedViewState, email: String) =
      (activitySubject ?: ActivitySubject<UserBlockedResult>().also { activitySubject = it })
        .start(contextProvider) { context ->
          Intent(context, UserBlockedActivity::class.java).apply {
            putExtra("extra_type", type)
            putExtra("extra_email", email)
          }
        }

    /**
     * Process-wide holder shared by start() and the live activity; it is set to null once a result
     * or error is delivered.
     */
    private var activitySubject: ActivitySubject<UserBlockedResult>? = null
  }
}
