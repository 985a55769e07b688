/*
 * Runs against any FragmentActivity. When a user is logged in, it wraps a Webservice.fetchUser
 * request for that user's id in a Completable and, back on the main thread, shows an error on
 * failure or a check-your-inbox dialog on success. The activity is held only weakly while the
 * request runs, and either dialog appears only if the activity is still at least STARTED. execute
 * returns true whether or not a request was made.
 */
package com.dradatro.android.results.settings.preferences.deeplinking

import android.annotation.SuppressLint
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.dradatro.android.deeplinking.engine.NavigationStep
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.userprofile.RtUserProfile
import com.dradatro.android.webservice.Webservice
import com.dradatro.android.webservice.callbacks.NetworkListener
import io.reactivex.CompletableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.operators.completable.CompletableCreate
import io.reactivex.rxkotlin.subscribeBy
import java.lang.ref.WeakReference

class SendEmailConfirmationStep : NavigationStep<FragmentActivity> {

    override val target: Class<FragmentActivity>
        get() = FragmentActivity::class.java

    @SuppressLint("CheckResult")
    override fun execute(view: FragmentActivity): Boolean {
        val userServiceLocator = UserServiceLocator.getUserRepo3()
        val weakActivity = WeakReference(view)
        // With no logged-in user nothing is requested and no dialog appears, yet the step still
        // returns true below.
        if (userServiceLocator.loggedIn.invoke()) {
            // The subscription is discarded, hence the CheckResult suppression; in subscribeBy's
            // positional order the first lambda handles errors and the second handles completion.
            CompletableCreate { resendConfirmationEmail(userServiceLocator, it) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy({
                    // The activity may have been destroyed or stopped before the response arrived,
                    // so the weak reference is read again here.
                    val activity = weakActivity.get()
                    if (activity != null && activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                        RtUserProfile.showResendConfirmationError(activity)
                    }
                }, {
                    val activity = weakActivity.get()
                    if (activity != null && activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                        RtUserProfile.showCheckYourInboxDialog(activity)
                    }
                })
        }
        return true
    }

    companion object {
        private const val TAG = "SendConfirmationEmailStep"
        internal fun resendConfirmationEmail(userServiceLocator: UserRepo, completableEmitter: CompletableEmitter) {
            Webservice.fetchUser(
                userServiceLocator.userId.invoke().toLong().toString(),
                object : NetworkListener {
                    override fun onError(code: Int, exception: Exception?, message: String?) {
                        // A null exception is replaced so that the emitter always receives a
                        // non-null error.
                        completableEmitter.onError(exception ?: RuntimeException("Resend confirmation email Failed."))
                    }

                    override fun onSuccess(code: Int, result: Any?) {
                        completableEmitter.onComplete()
                    }
                }
            )
        }
    }
}
