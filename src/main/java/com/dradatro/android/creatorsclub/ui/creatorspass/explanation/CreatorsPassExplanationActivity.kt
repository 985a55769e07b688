/*
 * Shows the creators pass explanation screen. On creation it inflates the binding. It then fills
 * the subtitle and preview image from the membership-lite flag and membership name, and the title
 * from GetPassNameUseCase, in two coroutines that finish in no fixed order. The close icon and the
 * action button each send the same analytics event and then finish. Each resume reports a view,
 * and start and stop are passed to the application state monitor.
 */
package com.dradatro.android.creatorsclub.ui.creatorspass.explanation

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import com.dradatro.android.creatorsclub.R
import com.dradatro.android.creatorsclub.RtCreatorsClub
import com.dradatro.android.creatorsclub.databinding.ActivityCreatorsPassExplanationBinding
import com.dradatro.android.creatorsclub.ui.creatorspass.usecase.GetPassNameUseCase
import com.dradatro.android.creatorsclub.ui.membershiplite.domain.HasMembershipLiteUseCase
import com.dradatro.android.creatorsclub.ui.profilecard.usecase.MembershipNameUseCase
import com.dradatro.android.kotlinfunctions.mutableLazy
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@Instrumented
internal class CreatorsPassExplanationActivity : AppCompatActivity(), TraceFieldInterface {
    /**
     * Built on first access with no locking; every access here is from lifecycle callbacks, click
     * listeners or lifecycleScope coroutines, which run on the main dispatcher.
     */
    private val binding by mutableLazy(LazyThreadSafetyMode.NONE) {
        ActivityCreatorsPassExplanationBinding.inflate(layoutInflater)
    }

    // Required by TraceFieldInterface; no trace is kept.
    override fun _nr_setTrace(trace: Trace?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        TraceMachine.startTracing("CreatorsPassExplanationActivity")
        TraceMachine.enterMethod(null, "CreatorsPassExplanationActivity#onCreate", null)


        super.onCreate(savedInstanceState)
        // Reading binding.root triggers the lazy inflation, so the views exist before the
        // coroutines and listeners below use them.
        setContentView(binding.root)

        lifecycleScope.launch {
            // first() takes one value from each flow, so the text and image show the state at
            // launch and do not update if membership changes later; lifecycleScope cancels this if
            // the activity is destroyed first.
            val isLite = HasMembershipLiteUseCase().observeHasMembershipLite().first()
            val membership = MembershipNameUseCase()(true).first()
            // The lite flag picks both the description and the preview image, e.g. true gives the
            // _lite string and drawable; the membership name fills the description's placeholder
            // in either case.
            val descriptionResId = if (isLite) {
                R.string.creator_pass_explanation_description_lite
            } else {
                R.string.creator_pass_explanation_description
            }
            val imageResId = if (isLite) {
                R.drawable.img_creators_pass_preview_lite
            } else {
                R.drawable.img_creators_pass_preview
            }
            binding.apply {
                subtitleText.text = getString(descriptionResId, membership)
                imageView.setImageResource(imageResId)
            }
        }

        lifecycleScope.launch {
            val description = GetPassNameUseCase()
                .getPassTitle()
            binding.titleText.text = description
        }

        supportActionBar?.hide()

        binding.iconView.setOnClickListener {
            RtCreatorsClub.instance.config.trackEvent(
                data = mapOf(
                    "ui_source" to "creator_pass_info",
                    "click_action" to "information_dialog_close"
                )
            )
            finish()
        }

        binding.actionButton.setOnClickListener {
            RtCreatorsClub.instance.config.trackEvent(
                data = mapOf(
                    "ui_source" to "creator_pass_info",
                    "click_action" to "information_dialog_close"
                )
            )
            finish()
        }

        TraceMachine.exitMethod()
    }

    override fun onResume() {
        super.onResume()
        RtCreatorsClub.instance.config.apply {
            trackEvent(
                data = mapOf(
                    "ui_source" to "creator_pass_info"
                )
            )
            // Runs on every resume, so coming back to this screen reports the view again.
            trackScreenView(screenName = "creators_club_pass_info")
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

    companion object
}
