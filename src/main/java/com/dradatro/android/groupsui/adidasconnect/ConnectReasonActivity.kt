/*
 * Shows an explanation screen before connecting the user's external account during a group join,
 * choosing a verified or unverified-email panel from the user's email state read at construction.
 * The continue and confirm buttons open OpenIdWebViewActivity for an OpenID login, and its result
 * goes from onActivityResult to adidasConnectHelper, which reports back through authCallback. Each
 * callback outcome, like a back press, returns the group and wasInvitation extras with RESULT_OK
 * or RESULT_CANCELED. group and wasInvitation come from saved state first, falling back to the
 * launching intent.
 */
package com.dradatro.android.groupsui.adidasconnect

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import com.dradatro.android.groupsui.R
import com.dradatro.android.network.groups.domain.Group
import com.dradatro.android.openidconnect.OpenIdWebViewActivity
import com.dradatro.android.openidconnect.adidas.AdidasConnectHelper
import com.dradatro.android.tracking.TrackingProvider
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.webservice.Webservice
import com.dradatro.android.webservice.callbacks.NetworkListener

import kotlinx.android.synthetic.main.activity_adidas_connect_explain.*

import java.util.Collections
import java.util.Locale

@Instrumented
class ConnectReasonActivity : AppCompatActivity(), TraceFieldInterface {
    /**
     * Assigned in onCreate; the callbacks, onBackPressed and onSaveInstanceState all read it, so
     * any of them running before onCreate would throw UninitializedPropertyAccessException.
     */
    private lateinit var group: Group
    private var wasInvitation: Boolean = false
    /**
     * Set to false when the login starts and never set back in this class, so from then on the
     * activity ends only through a callback.
     */
    private var isBackAllowed: Boolean = true
    private val userRepo: UserRepo = UserServiceLocator.getUserRepo()
    /**
     * Read once when the activity is constructed, so a confirmation made while the screen is open
     * does not change the panel chosen in onCreate.
     */
    private val isEmailVerified = userRepo.isEmailConfirmed()

    private val authCallback = object : AdidasConnectHelper.AuthCallback {
        override fun onEmailNotConfirmedError(e: Throwable?) {
            // Tracking is skipped for groups that disable it; every tracking call in this class
            // uses the same guard.
            if (!group.isTrackingDisabled()) {
                TrackingProvider.getInstance().commonTracker.apply {
                    trackAdjustUsageInteractionEvent(this@ConnectReasonActivity, "click.connect_error_unconfirmed", "dradatro.ar_group", Collections.singletonMap("ui_group_id", group.getId()))
                }
            }
            Toast.makeText(this@ConnectReasonActivity, R.string.groups_ar_connect_error_not_verified, Toast.LENGTH_LONG).show()
            setResultAndFinish(this@ConnectReasonActivity, Activity.RESULT_CANCELED)
        }

        override fun onOtherDradatroError(e: Throwable?) {
            Toast.makeText(this@ConnectReasonActivity, R.string.groups_ar_connect_error, Toast.LENGTH_LONG).show()
            setResultAndFinish(this@ConnectReasonActivity, Activity.RESULT_CANCELED)
        }

        override fun onConnectionDone() {
            if (!group.isTrackingDisabled()) {
                TrackingProvider.getInstance().commonTracker.apply {
                    trackAdjustUsageInteractionEvent(this@ConnectReasonActivity, "click.connect_adidas_account", "dradatro.ar_group", Collections.singletonMap("ui_group_id", group.getId()))
                }
            }
            setResultAndFinish(this@ConnectReasonActivity, Activity.RESULT_OK)
        }

        override fun onAdidasConnected() {

        }

        override fun onError(error: String?, errorMessage: String?) {
            // The toast is suppressed for the three cancellation markers, so a user who backs out
            // of the login (for example errorMessage "cancel_login") just returns RESULT_CANCELED
            // silently.
            if (error != "User Cancelled Request" && errorMessage != "cancel_login" && errorMessage != "User Denied Authorization") {
                Toast.makeText(this@ConnectReasonActivity, R.string.groups_ar_connect_error, Toast.LENGTH_LONG).show()
            }
            setResultAndFinish(this@ConnectReasonActivity, Activity.RESULT_CANCELED)
        }
    }

    /**
     * Declared after authCallback because Kotlin runs property initializers in order; declared
     * earlier, the helper would receive a null callback.
     */
    private val adidasConnectHelper = AdidasConnectHelper(authCallback)

    // Required by TraceFieldInterface; the trace is not kept.
    override fun _nr_setTrace(trace: Trace?) {
    }

    override fun onBackPressed() {
        if (!isBackAllowed) {
            return
        }

        // Uses the same keys as setResultAndFinish, so the caller reads the group and
        // wasInvitation extras the same way whatever the result code.
        val returnIntent = Intent().apply {
            putExtra("wasInvitation", wasInvitation)
            putExtra("group", group)
        }
        setResult(Activity.RESULT_CANCELED, returnIntent)
        super.onBackPressed()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        TraceMachine.startTracing("ConnectReasonActivity")
        try {
            // If the tracing agent's fields are missing, the NoSuchFieldError is caught and
            // onCreate continues untraced.
            TraceMachine.enterMethod(null, "ConnectReasonActivity#onCreate", null)
        } catch (e: NoSuchFieldError) {
            // tracing is unavailable, continue without it
        }

        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        setContentView(R.layout.activity_adidas_connect_explain)

        // Saved state wins over the intent so a recreated activity keeps its own values; if
        // neither holds a Group, the cast throws.
        group = (savedInstanceState?.getParcelable<Group>("group") ?: intent.getParcelableExtra<Group>("group")) as Group
        // A saved bundle always has this key, since onSaveInstanceState writes it.
        wasInvitation = savedInstanceState?.getBoolean("wasInvitation") ?: intent.getBooleanExtra("wasInvitation", false)

        // Exactly one of the two panels is visible.
        if (!isEmailVerified) {
            vNotVerified.visibility = View.VISIBLE
            vVerified.visibility = View.GONE
        } else {
            vNotVerified.visibility = View.GONE
            vVerified.visibility = View.VISIBLE
        }

        // Both buttons go through onBackPressed, so they are ignored once login has started and
        // otherwise return the same cancel extras.
        btnClose.setOnClickListener { onBackPressed() }
        btnEmailNotNow.setOnClickListener { onBackPressed() }
        btnExplanationContinue.setOnClickListener {
            // The progress state is not cleared here; the activity finishes through a callback
            // when the login ends.
            btnExplanationContinue.showProgress = true
            if (!group.isTrackingDisabled()) {
                TrackingProvider.getInstance().commonTracker.apply {
                    trackAdjustUsageInteractionEvent(this@ConnectReasonActivity, "click.continue_after_explanation", "dradatro.ar_group", Collections.singletonMap("ui_group_id", group.getId()))
                }
            }
            startAdidasAuth()
        }

        btnAlreadyConfirmed.setOnClickListener {
            // Each confirm button disables the other panel action so a resend and a login cannot
            // run together.
            btnResendEmail.isEnabled = false
            btnAlreadyConfirmed.showProgress = true
            if (!group.isTrackingDisabled()) {
                TrackingProvider.getInstance().commonTracker.apply {
                    trackAdjustUsageInteractionEvent(this@ConnectReasonActivity, "click.explanation1_confirmed", "dradatro.ar_group", Collections.singletonMap("ui_group_id", group.getId()))
                }
            }
            startAdidasAuth()
        }
        btnEmailConfirmed.setOnClickListener {
            btnEmailNotNow.isEnabled = false
            btnEmailConfirmed.showProgress = true
            if (!group.isTrackingDisabled()) {
                TrackingProvider.getInstance().commonTracker.apply {
                    trackAdjustUsageInteractionEvent(this@ConnectReasonActivity, "click.explanation2_confirmed", "dradatro.ar_group", Collections.singletonMap("ui_group_id", group.getId()))
                }
            }
            startAdidasAuth()
        }
        btnResendEmail.setOnClickListener {
            btnAlreadyConfirmed.isEnabled = false
            btnResendEmail.showProgress = true
            // The user id is passed through Long to produce a plain decimal string; the same
            // conversion is used for the helper in onActivityResult.
            Webservice.resendVerificationEmail(userRepo.userId().toLong().toString(), object : NetworkListener {
                override fun onError(status: Int, exception: Exception?, message: String?) {
                    // View updates are posted with runOnUiThread so they run on the main thread
                    // whatever thread the listener is called on.
                    runOnUiThread {
                        btnAlreadyConfirmed.isEnabled = true
                        btnResendEmail.showProgress = false

                        AlertDialog.Builder(this@ConnectReasonActivity)
                                .setTitle(R.string.groups_error_leave_failed_title)
                                .setMessage(R.string.groups_error_leave_failed_message)
                                .setNeutralButton(R.string.groups_ar_join_too_young_dialog_ok, null)
                                .show()
                    }
                }

                override fun onSuccess(status: Int, result: Any?) {
                    runOnUiThread {
                        btnAlreadyConfirmed.isEnabled = true
                        btnResendEmail.showProgress = false
                        // On success the switcher advances to its next child, and that screen is
                        // reported as its own view.
                        vsContent.showNext()
                        TrackingProvider.getInstance().commonTracker.reportScreenView(this@ConnectReasonActivity, "groups_join_adidas_explanation_unconfirmed_mail")
                    }
                }
            })
        }
        TrackingProvider.getInstance().commonTracker.reportScreenView(this, "groups_join_adidas_explanation")
        // Pairs with the enterMethod call at the start of onCreate.
        TraceMachine.exitMethod()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result, whatever its request code, is handed to the helper, which ends in one of
        // authCallback's methods.
        adidasConnectHelper.onActivityResult(requestCode, resultCode, data, this, userRepo.userId().toLong().toString())
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Mirrors the reads at the start of onCreate so both values survive recreation.
        outState.putParcelable("group", group)
        outState.putBoolean("wasInvitation", wasInvitation)
        super.onSaveInstanceState(outState)
    }

    override fun onStop() {
        super.onStop()
        // Pairs with activityStarted in onStart so the monitor can count visible activities.
        ApplicationStateMonitor.getInstance().activityStopped()
    }

    private fun startAdidasAuth() {
        // Delegates to the companion function, which needs the activity to reach isBackAllowed.
        startAdidasAuth(this)
    }

    override fun onStart() {
        super.onStart()
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    companion object {
        @JvmStatic
        private fun setResultAndFinish(activity: ConnectReasonActivity, resultCode: Int) {
            // Builds the result with the current group and wasInvitation, sets resultCode
            // (RESULT_OK only from onConnectionDone) and finishes.
            Intent().let { intent ->
                intent.putExtra("wasInvitation", activity.wasInvitation)
                intent.putExtra("group", activity.group)

                activity.setResult(resultCode, intent)
                activity.finish()
            }
        }

        /**
         * Starts the OpenID login in the group join flow
         */
        @JvmStatic
        private fun startAdidasAuth(activity: ConnectReasonActivity) {
            // Back is blocked before the web login opens so the user cannot leave mid-login from
            // this screen.
            activity.isBackAllowed = false
            val scopes = listOf("basic_profile", "advanced_profile", "openid")
            if (scopes.isEmpty()) {
                throw IllegalArgumentException("scopes must not be empty")
            }
            val endpointUrl = "https://sso.example"
            val authUri = "$endpointUrl/as/authorization.oauth2"
            val clientId = AdidasConnectHelper.clientId.takeIf { it.isNotEmpty() } ?: "YOUR_CLIENT_ID"
            val redirectUri = "${activity.packageName}://auth/adidas/callback"
            // OAuth scopes are space separated, giving "basic_profile advanced_profile openid".
            val scope = scopes.joinToString(separator = " ")
            // The login page path uses the default locale as language_country; for example German
            // in Germany gives "de_DE", while a locale without a country gives "de_".
            val additionalQueryParameters = arrayListOf(Pair("pfidpadapterid", "adidasIdP10"), Pair("loginUrl","$endpointUrl/loginpage/"+Locale.getDefault().language+'_'+Locale.getDefault().country+"/login.jsp"))
            // URLs ending in these strings are passed to the web view activity to be shown in a
            // browser rather than in the web view.
            val interceptUrlsEndWithShowInBrowser = arrayListOf("register")

            val intent = Intent(activity, OpenIdWebViewActivity::class.java).apply {
                putExtra("extra_authUri", authUri)
                putExtra("extra_clientId", clientId)
                putExtra("extra_responseType", "code")
                putExtra("extra_redirectUri", redirectUri)
                putExtra("extra_scope", scope)
                putExtra("extra_additionalQueryParameters", additionalQueryParameters)
                putStringArrayListExtra("extra_interceptUrlsEndWithShowInBrowser", interceptUrlsEndWithShowInBrowser)
            }
            // The login result returns with request code 100 to onActivityResult, which forwards
            // it to the helper.
            activity.startActivityForResult(intent, 100)
        }
    }
}
