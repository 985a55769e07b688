/*
 * Runs a Facebook login through RxFacebook and then fetches the user's profile, off the main
 * thread, as soon as the activity is created. The result or error is handed on the main thread to
 * the shared resultSubject, and then the activity closes. Callers must set resultSubject before
 * launching. Activity results go to the Facebook app object so the login can complete. New Relic
 * calls trace onCreate and report start and stop.
 */
package com.dradatro.android.login.facebook

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import com.dradatro.android.common.sharing.provider.Facebook
import com.dradatro.android.interfaces.FacebookMeResponse

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.SingleSubject

import java.util.Objects

@Instrumented
internal class FacebookLoginActivity : AppCompatActivity(), TraceFieldInterface {

    object Injector {
        /**
         * Builds the client from the activity itself, so each activity instance gets its own
         * client.
         */
        val facebookApiFactory: (FacebookLoginActivity) -> RxFacebook = { RxFacebook(it) }
    }

    companion object {
        /**
         * Shared across instances: the outcome goes to whatever this holds when the chain ends,
         * and nothing is sent while it is null.
         */
        internal var resultSubject: SingleSubject<FacebookMeResponse>? = null
    }

    private val disposables: CompositeDisposable = CompositeDisposable()
    /**
     * Lazy, so the client is built only when onCreate first uses it, after the activity exists.
     */
    private val facebookApi: RxFacebook by lazy { Injector.facebookApiFactory(this) }

    override fun finish() {
        // Disable the transition animation when closing this activity.
        overridePendingTransition(0, 0)

        // Cleared here, so a new subject must be set before the next launch.
        resultSubject = null
        super.finish()
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Facebook.getFacebookApp(this).onActivityResult(this, requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?){
        TraceMachine.startTracing("FacebookLoginActivity")
        try {
            TraceMachine.enterMethod(null, "FacebookLoginActivity#onCreate", null)
        } catch (e: NoSuchFieldError) {
            TraceMachine.enterMethod(null, "FacebookLoginActivity#onCreate", null)
        }
        super.onCreate(savedInstanceState)

        // getMe runs only after login succeeds, and a failure in either step goes straight to
        // onError, so the subject gets exactly one terminal event.
        facebookApi.login()
            .flatMap {
                facebookApi.getMe()
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = {
                it.toString()
                resultSubject?.onError(it)
                finish()
            }, onSuccess = {
                Objects.toString(it)
                resultSubject?.onSuccess(it)
                finish()
            }).addTo(disposables)
        TraceMachine.exitMethod();
    }

    override fun onDestroy() {
        // If the activity is destroyed before the chain ends, disposing stops it and no result is
        // delivered.
        disposables.dispose()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }

    // Tracing is started without a stored trace, so nothing is kept here.
    override fun _nr_setTrace(trace: Trace?) {}
}
