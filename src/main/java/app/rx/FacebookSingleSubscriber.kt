/*
 * Supplies the subscribe step of an RxJava Single that calls into the app object returned by
 * Facebook.getFacebookApp. The emitter is passed to a callback object instead of being completed
 * here, so the result is signalled by that callback.
 */
package app.rx

import android.app.Activity
import android.content.Context
import com.dradatro.android.common.sharing.provider.Facebook
import com.dradatro.android.login.facebook.RxFacebookLoginCallback
import com.dradatro.android.login.facebook.RxFacebookUserMeCallback
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

class FacebookSingleSubscriber(private val context: Context, private val kind: Int) : SingleOnSubscribe<Any> {
    override fun subscribe(e: SingleEmitter<Any>) {
        // Only kind 0 requests the user with the plain context; any other value, negative ones
        // included, takes the authorize path, which casts the context to Activity and throws
        // ClassCastException if it is not one.
        when (kind) {
            0 -> {
                Facebook.getFacebookApp(context)
                        .requestMe(RxFacebookUserMeCallback(e))
            }

            else -> {
                // Login needs an activity as context
                val activity = context as Activity
                Facebook.getFacebookApp(activity)
                        .authorize(activity, RxFacebookLoginCallback(e))
            }
        }
    }
}
