/*
 * Turns an activity launch into a Single result. Every start call shares one pending SingleSubject
 * until a finish method ends the activity and completes it. Each subscription launches the
 * activity on the main thread once the context Single yields.
 */
package com.dradatro.android.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.dradatro.android.login.errorhandling.CancelledException
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.SingleSubject

class ActivitySubject<T : Any> {

    private var subject: SingleSubject<T>? = null

    fun finishWithError(activity: Activity, error: CancelledException) {
        if (!activity.isFinishing) {
            activity.finish()
        }

        // Cleared before signalling, so a start call made from a subscriber's callback gets a
        // fresh subject instead of the completed one.
        val subj: SingleSubject<T>? = subject
        subject = null

        subj?.onError(error)
    }

    fun finishWithResult(activity: Activity, value: T) {
        if (!activity.isFinishing) {
            activity.finish()
        }

        val subj: SingleSubject<T>? = subject
        subject = null

        subj?.onSuccess(value)
    }

    fun start(contextProvider: Single<Context>, startIntentFactory: (Context) -> Intent): Single<T> {
        var disposable: Disposable? = null

        return (subject ?: SingleSubject.create<T>().also {
            subject = it
        }).doOnSubscribe {
            disposable = contextProvider
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { context ->
                        context.startActivity(startIntentFactory(context))
                    }
        }.doOnDispose {
            // Stops a launch whose context has not yet arrived.
            disposable?.dispose()
        }.hide()
    }
}
