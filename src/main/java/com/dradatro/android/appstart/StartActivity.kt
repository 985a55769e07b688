package com.dradatro.android.appstart

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dradatro.android.appstart.config.AppStartConfig
import com.dradatro.android.login.LoginActivity

/**
 * Restarts the app from its start: opens the first activity of the app start config (whose start
 * handlers lead on to login, consents and onboarding), or the login screen after a logout.
 */
class StartActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent.getBooleanExtra(EXTRA_WAS_LOGOUT, false)) {
            LoginActivity.start(this, true)
        } else {
            startActivity(
                Intent(this, AppStartConfig.from(this).getFirstActivityClass())
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
        finish()
    }

    companion object {
        private const val EXTRA_WAS_LOGOUT = "wasLogout"
        const val APP_START_REQ_CODE = 1
        const val LOGIN_REQ_CODE = 2

        @JvmStatic
        fun createIntent(context: Context, wasLogout: Boolean): Intent =
            Intent(context, StartActivity::class.java).putExtra(EXTRA_WAS_LOGOUT, wasLogout)

        @JvmStatic
        fun newIntent(context: Context, wasLogout: Boolean): Intent = createIntent(context, wasLogout)

        @JvmStatic
        fun restartWithLogout(activity: Activity) {
            activity.finishAffinity()
            activity.startActivity(createIntent(activity, true))
        }
    }
}
