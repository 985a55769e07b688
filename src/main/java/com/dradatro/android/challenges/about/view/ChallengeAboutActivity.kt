/*
 * Shows one challenge's "about" screen: a header plus one row per section, in a RecyclerView
 * backed by a Groupie adapter that two LiveData streams from AboutViewModel fill. The challenge
 * comes from a parcelable intent extra and is saved and restored under "challenge_state". The view
 * model factory reads `challenge` lazily, so it must be assigned before `viewModel` is first
 * touched in onCreate. The rest sets up a toolbar with an up arrow and a light status bar, and
 * reports start and stop to the application state monitor.
 */
package com.dradatro.android.challenges.about.view

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.LinearLayoutManager
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.challenges.R
import com.dradatro.android.challenges.about.model.ChallengeAboutModel
import com.dradatro.android.challenges.about.view.items.HeaderItem
import com.dradatro.android.challenges.about.view.items.SectionItem
import com.dradatro.android.challenges.about.viewmodel.AboutViewModel
import com.dradatro.android.challenges.tracking.ChallengeTrackingInteractor
import com.dradatro.android.events.data.Challenge
import com.dradatro.android.events.data.challenge.Section
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.tracking.TrackingProvider
import com.dradatro.android.user2.UserServiceLocator
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import kotlinx.android.synthetic.main.activity_challenge_about.*

@Instrumented
class ChallengeAboutActivity : AppCompatActivity(), TraceFieldInterface {

    // Shared by the RecyclerView and both observers; its contents change only through those
    // observers.
    private val adapter = GroupAdapter<GroupieViewHolder>()
    // Read by the factory lambda and onSaveInstanceState; either throws if no path below has
    // assigned it.
    private lateinit var challenge: Challenge
    private val viewModel: AboutViewModel by ViewModelLazy(
        AboutViewModel::class,
        { viewModelStore },
        {
            // Runs only when the activity's viewModelStore holds no AboutViewModel yet, so a
            // retained view model keeps the challenge it was first built with.
            GenericViewModelFactory(AboutViewModel::class.java) {
                AboutViewModel(application, challenge,
                    ChallengeAboutModel(RtApplication.getInstance()),
                    ChallengeTrackingInteractor(applicationContext, TrackingProvider.getInstance().commonTracker, UserServiceLocator.getUserRepo())
                )
            }
        }
    )

    private val sectionsObserver = Observer<List<Section>> {
        it?.run {
            // Replaces the adapter's groups with one SectionItem per section; null emissions are
            // ignored.
            adapter.update(map { SectionItem(it) })
        }
    }

    private val headerObserver = Observer<String> {
        it?.run {
            // Each non-null header value inserts a new HeaderItem at position 0 without removing
            // earlier ones.
            adapter.add(0, HeaderItem(it))
        }
    }

    // Tracing is entered without a stored trace in onCreate, so the trace is not kept.
    override fun _nr_setTrace(trace: Trace?) {
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        TraceMachine.startTracing("ChallengeAboutActivity")
        TraceMachine.enterMethod(null, "ChallengeAboutActivity#onCreate", null)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_challenge_about)
        setSupportActionBar(toolbar)
        invalidateOptionsMenu()
        toolbar.run {
            supportActionBar?.apply {
                setDisplayHomeAsUpEnabled(true)
                setHomeButtonEnabled(true)
                title = ""
            }
            // Tints the up arrow with the primary colour; if the toolbar has no navigation icon,
            // nothing is tinted.
            navigationIcon?.setColorFilter(
                ContextCompat.getColor(
                    this@ChallengeAboutActivity,
                    R.color.primary
                ), PorterDuff.Mode.SRC_ATOP
            )

            aboutMainContent.run {
                // ORs in the flag so existing UI flags are kept, giving dark status bar icons over
                // the light status bar colour set next.
                systemUiVisibility = systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
            window.statusBarColor =
                ContextCompat.getColor(this@ChallengeAboutActivity, R.color.winter_wonderland)
        }

        // Even when there is saved state, the challenge is read from the intent extra here; the
        // cast throws if that extra is absent.
        if ((savedInstanceState != null || intent.extras != null) && intent != null) {
            challenge =
                intent.getParcelableExtra("arg_additional_info_extras")
                        as Challenge
        }

        challengesAboutRecycleView.apply {
            layoutManager = LinearLayoutManager(this@ChallengeAboutActivity)
            adapter = this@ChallengeAboutActivity.adapter
        }

        // First access to viewModel, which builds it with the challenge just read.
        viewModel.run {
            sections.observe(this@ChallengeAboutActivity, sectionsObserver)
            header.observe(this@ChallengeAboutActivity, headerObserver)
        }

        TraceMachine.exitMethod()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // The home or up button closes this activity rather than navigating to a parent
                // screen.
                finish()
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    // Called after onStart, so this overwrites the intent value only after the view model already
    // exists.
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        if (savedInstanceState.containsKey("challenge_state")) {
            challenge = savedInstanceState.getParcelable("challenge_state")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("challenge_state", challenge)
    }

    /**
     * Informs NR Background and Foreground managers.
     */
    override fun onStart() {
        super.onStart()
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    /**
     * Informs NR Background and Foreground managers.
     */
    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }
}
