/*
 * Turns an AppStartAction into a Completable source: each subscription runs the action with a
 * PostLoginActionsCallback that holds the emitter.
 */
package app.login.rx

import com.dradatro.android.appstart.action.AppStartAction
import com.dradatro.android.login.model.PostLoginActionsCallback
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe

class AppStartActionSubscriber(val action: AppStartAction) : CompletableOnSubscribe {
    override fun subscribe(emitter: CompletableEmitter) {
        action.execute(PostLoginActionsCallback(emitter))
    }
}
