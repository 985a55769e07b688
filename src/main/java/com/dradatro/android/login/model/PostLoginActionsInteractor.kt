/*
 * Runs the post-login app-start actions one after another as one Completable. Each action is
 * wrapped with Completable.create and a PostLoginActionCallback, and concat starts the next only
 * after the previous completes. Because failures also complete, one failing action does not stop
 * the rest.
 */
package com.dradatro.android.login.model

import com.dradatro.android.appstart.action.AppStartAction
import com.dradatro.android.login.contract.LoginDependencies
import io.reactivex.Completable

class PostLoginActionsInteractor(private val postLoginActions: List<AppStartAction>) : LoginDependencies.PostLoginActionsInteractor {

    /**
     * Actions run in list order; an empty list gives a Completable that completes at once.
     */
    override fun doPostLoginActions(): Completable = Completable.concat(postLoginActions.map { action ->
        Completable.create { emitter -> action.run(PostLoginActionCallback(emitter)) }
    })
            .doOnSubscribe { }
            .doOnError { }
}
