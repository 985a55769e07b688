/*
 * Supplies the deep link engine with activity-bound callbacks: login checks, a link filter, and
 * reactions after a link is handled or when none matched. The outcome callbacks start other
 * screens from the wrapped activity and track a CRM event after a successful link. The login and
 * not-handled paths also finish that activity.
 */
package com.dradatro.android.common.deeplinking

import android.content.Intent
import android.net.Uri
import android.support.v7.app.AppCompatActivity

import com.dradatro.android.common.util.tracking.crm.events.CrmExternalLinkOpenEvent
import com.dradatro.android.crm.CrmManager
import com.dradatro.android.deeplinking1.engine.DeepLinkCallbacks
import com.dradatro.android.deeplinking1.engine.data.DeepLinkMethod
import com.dradatro.android.logging.Logger
import com.dradatro.android.login.sso.SsoUtil
import com.dradatro.android.login.termsofservice.updatedtermsofservice.UpdatedTermsOfServiceActivity
import com.dradatro.android.login.util.LoginCompatUtil
import com.dradatro.android.user.User

@java.lang.Deprecated
open class DefaultDeepLinkingCallbacks1(protected val activity: AppCompatActivity) : DeepLinkCallbacks {

    /**
     * False when SSO login is still required, even for a user the session counts as logged in.
     */
    final override val isUserLoggedIn: Boolean
        get() = User.getInstance().isUserLoggedIn() && !SsoUtil.isSsoLoginRequired(activity)

    final override fun onLoginRequired(openUrl: String) {
        val intent = LoginCompatUtil.getLoginIntent(activity)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        // The target URL travels as the "open_url" extra, and finishing afterwards drops this
        // activity from the back stack.
        intent.putExtra("open_url", openUrl)
        activity.startActivity(intent)
        activity.finish()
    }

    final override fun shouldRequireLogin(): Boolean {
        // True only when SSO is enabled and its login is not currently required.
        return SsoUtil.isSsoEnabled(activity) && !SsoUtil.isSsoLoginRequired(activity)
    }

    /**
     * Accepts every link, and subclasses override this to filter.
     */
    override fun shouldHandleDeepLink(uri: Uri?, deepLinkMethod: DeepLinkMethod): Boolean {
        return true
    }

    override fun onDeepLinkHandled(uri: Uri?, deepLinkMethod: DeepLinkMethod?, success: Boolean) {
        // Any exception from tracking or from starting the terms screen is only logged and never
        // rethrown to the caller.
        try {
            if (success) {
                val deepLinkEvent = DeepLinkEvent.fromUri(activity, uri)
                CrmManager.track(CrmExternalLinkOpenEvent(deepLinkEvent))
            }

            // a logged-in user who has not accepted the terms of service is asked to do so
            val user = User.getInstance()
            if (activity != null && !activity.isDestroyed && user.isUserLoggedIn() && !user.termsOfServiceAccepted.get()) {
                activity.startActivity(UpdatedTermsOfServiceActivity.createIntent(activity))
            }
        } catch (e: Exception) {
            Logger.log("DefaultDeepLinkCallb", "Error while reporting event after deep link")
        }

    }

    override fun onDeepLinkNotHandled() {
        Logger.log("DefaultDeepLinkCallb", "onNoDeepLinkFound")
        LoginCompatUtil.startLogin(activity)
        activity.finish()
    }

}
