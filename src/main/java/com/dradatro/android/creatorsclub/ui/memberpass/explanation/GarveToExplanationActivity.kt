/*
 * Shows a member-pass explanation screen whose description and header image depend on whether the
 * user has a membership lite, and whose title comes from the pass name. onCreate sets the layout
 * and then, in a lifecycle-bound coroutine, reads one value from each of three use cases before
 * filling the views, so the text appears only after all three reads finish. The close button and
 * the CTA button both just finish the activity. onResume reports an analytics view, and onStart
 * and onStop notify the app-state monitor as a pair.
 */
package com.dradatro.android.creatorsclub.ui.memberpass.explanation

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.TraceMachine
import com.dradatro.android.creatorsclub.RtMembership
import com.dradatro.android.creatorsclub.databinding.ActivityGarveToExplanationBinding
import com.dradatro.android.creatorsclub.ui.memberpass.usecase.GetPassNameUseCase
import com.dradatro.android.creatorsclub.ui.membershiplite.domain.HasMembershipLiteUseCase
import com.dradatro.android.creatorsclub.ui.profilecard.usecase.MembershipNameUseCase
import com.dradatro.android.kotlinfunctions.unsafeLazy
import com.dradatro.android.results.lite.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@Instrumented
internal class GarveToExplanationActivity : AppCompatActivity() {

    private val binding by unsafeLazy { ActivityGarveToExplanationBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        TraceMachine.startTracing("GarveToExplanationActivity")
        // Paired with exitMethod at the end of onCreate, so the traced span covers only this
        // synchronous setup.
        TraceMachine.enterMethod(null, "GarveToExplanationActivity#onCreate", null)
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // lifecycleScope cancels this work if the activity is destroyed before the reads complete.
        lifecycleScope.launch {
            // first() takes a single value and stops collecting, so later membership changes do
            // not update an open screen.
            val hasMembershipLite = HasMembershipLiteUseCase().observeHasMembershipLite().first()
            val membershipName = MembershipNameUseCase().invoke(true).first()
            val title = GetPassNameUseCase().getPassTitle()
            val description = if (hasMembershipLite) {
                R.string.creator_pass_explanation_description_lite
            } else {
                R.string.membership_pass_explanation_description
            }
            val headerImage = if (hasMembershipLite) {
                R.drawable.img_membership_lite_pass_preview
            } else {
                R.drawable.img_membership_pass_preview
            }
            binding.explanationTitle.setText(title)
            // The membership name fills the placeholder of whichever description was chosen above.
            binding.explanationDescription.text = getString(description, membershipName)
            binding.imageHeader.setImageResource(headerImage)
        }

        supportActionBar?.hide()

        binding.btnClose.setOnClickListener {
            finish()
        }
        binding.garveToExplanationCta.setOnClickListener {
            finish()
        }
        // The coroutine usually finishes after this point, outside the traced span.
        TraceMachine.exitMethod()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including returning from another screen, so one instance can
        // report several views.
        RtMembership.config.apply {
            trackCreatorsClubView(mapOf("ui_source" to "creator_pass_info"))
            setAnalyticsMarketAndLanguage("creators_club_pass_info")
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
