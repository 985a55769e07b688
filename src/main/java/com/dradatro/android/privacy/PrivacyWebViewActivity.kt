/*
 * Hosts a WebViewFragment that shows the signed-in user's privacy settings page. onCreate inflates
 * the layout, checks that the toolbar and web view container exist and installs the toolbar as the
 * action bar. On first creation only, it builds the settings URL from Intent extras, the
 * package-to-brand map and the user repository, and passes it with the access token to the
 * fragment. onPostCreate swaps the up arrow for a white cross on modal deep-link opens and sets
 * the title. binding is assigned in onCreate and read later, so later callbacks depend on onCreate
 * having returned normally.
 */
package com.dradatro.android.privacy

import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.os.bundleOf
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.MaterialToolbar
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import com.dradatro.android.deeplinking.engine.data.DeepLinkOpenType
import com.dradatro.android.privacy.databinding.ActivityPrivacyWebViewBinding
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.webview.WebViewFragment
import com.dradatro.android.user2.UserServiceLocator

@Instrumented
open class PrivacyWebViewActivity : AppCompatActivity(), TraceFieldInterface {
    private lateinit var binding: ActivityPrivacyWebViewBinding

    /**
     * Empty implementation; the trace handed in is not kept.
     */
    override fun _nr_setTrace(trace: Trace?) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        // Paired with the exitMethod call just before the successful return.
        TraceMachine.startTracing("PrivacyWebViewActivity")
        TraceMachine.enterMethod(null, "PrivacyWebViewActivity#onCreate", null)
        super.onCreate(savedInstanceState)
        val root = this.layoutInflater.inflate(R.layout.activity_privacy_web_view, null as ViewGroup?, false)
        // The toolbar id comes from another module's R class; id is reassigned at each check so
        // the exception below names whichever view was missing.
        var id = com.dradatro.android.zendesk.R.id.toolbar
        val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(root, id)
        if (toolbar != null) {
            id = R.id.webview_container
            if (ViewBindings.findChildViewById<FrameLayout>(root, id) != null) {
                // The binding is built by hand from the already checked views.
                this.binding = ActivityPrivacyWebViewBinding(root as FrameLayout, toolbar)
                this.setContentView(root)
                this.setSupportActionBar(this.binding.toolbar)
                val actionBar: ActionBar? = this.supportActionBar
                if (actionBar != null) {
                    actionBar.setDisplayHomeAsUpEnabled(true)
                }

                // The toolbar's navigation icon behaves like the back button.
                this.binding.toolbar.setNavigationOnClickListener { onBackPressed() }
                // Skipped on recreation because the fragment manager restores the existing
                // WebViewFragment.
                if (savedInstanceState == null) {
                    val userRepo = UserServiceLocator.getUserRepo3()
                    val baseUrl = getIntent().getStringExtra("baseUrl") ?: "https://www.fitapp.example"
                    // Packages missing from brandByPackage fall back to the fitapp brand.
                    val brand: String = brandByPackage[getPackageName()] ?: "fitapp"
                    val userId = userRepo.userId.invoke()
                    // Joins the filter names with commas, e.g. ["a","b"] becomes "a,b".
                    val privacyFilter = getIntent().getStringArrayExtra("privacyFilter")?.joinToString(",")
                    val accessToken = userRepo.accessToken.invoke()
                    // E.g. brand results, userId 42 and filter a,b give
                    // baseUrl/in-app/android/results/users/42/settings/privacy?include=privacy_feature&filter[privacy_feature.name]=a,b.
                    // Without the extra, there is no filter parameter.
                    val url = baseUrl + "/in-app/android/" + brand + "/users/" + userId + "/settings/privacy?include=privacy_feature" + (if (privacyFilter != null) "&filter[privacy_feature.name]=" + privacyFilter else "")
                    // The access token travels in the arguments beside the URL, not inside it.
                    val args = bundleOf(
                        Pair("accessToken", accessToken),
                        Pair("url", url),
                        Pair("showLoadingAnimation", true),
                        Pair("shouldBuildHeaders", true)
                    )
                    val m = this.supportFragmentManager.beginTransaction()
                    // replace swaps out any fragment already in the container.
                    m.replace(R.id.webview_container, WebViewFragment.newInstance(args), null as String?)
                    m.commit()
                }

                TraceMachine.exitMethod()
                return
            }
        }

        // Resolves the numeric id to its resource name for the message.
        val missingId = root.getResources().getResourceName(id)
        throw NullPointerException("Missing required view with ID: $missingId")
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        val intent = this.getIntent()
        // The cross is used only when the extra equals the Modal constant's name; other open types
        // keep the default up arrow.
        if (intent.hasExtra("EXTRA_DEEP_LINK_OPEN_TYPE") && DeepLinkOpenType.Modal.name == intent.getStringExtra(
                "EXTRA_DEEP_LINK_OPEN_TYPE"
            )
        ) {
            val cross = ResourcesCompat.getDrawable(
                this.getResources(),
                R.drawable.cross_32,
                getTheme()
            )!!
            DrawableCompat.setTint(
                cross,
                ContextCompat.getColor(this, com.dradatro.android.zendesk.R.color.white)
            )

            val actionBar = supportActionBar
            if (actionBar != null) {
                actionBar.setHomeAsUpIndicator(cross)
            }
        }

        // Set here after onCreate has installed the toolbar as the action bar.
        binding.toolbar.setTitle(R.string.privacy_title)
    }

    override fun onStart() {
        super.onStart()
        // Reports visibility changes to the ApplicationStateMonitor singleton, paired with
        // activityStopped in onStop.
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }

    override fun onBackPressed() {
        // Adds nothing to the default behaviour.
        super.onBackPressed()
    }

    companion object {
        /**
         * Maps the running package name to the brand path segment used in the URL.
         */
        private val brandByPackage = mapOf(
            Pair("com.dradatro.android", "fitapp"),
            Pair("com.dradatro.android.pro2", "fitapp"),
            Pair("com.dradatro.android.me.lite", "me"),
            Pair("com.dradatro.android.results.lite", "results"),
            Pair("com.dradatro.android.balance.lite", "balance")
        )
    }
}
