/*
 * Single source that tells whether a user exists for an id, email or username in a locale.
 * Subscribing first checks the inputs, then looks in the interactor's result cache under a key
 * built from all four values. Only on a cache miss does it call the webservice, and
 * CheckUserExistsCallback gets the interactor, emitter and inputs to deliver the result.
 */
package app.login.rx

import com.dradatro.android.login.model.CheckUserExistsCallback
import com.dradatro.android.login.model.CheckUserExistsResult
import com.dradatro.android.login.model.UserInteractor
import com.dradatro.android.login.webservice.GetUserExistsHelper
import com.dradatro.android.webservice.Webservice
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

class UserExistsSingle(
        val interactor: UserInteractor,
        val userId: Long?,
        val email: String?,
        val username: String?,
        val locale: String
) : SingleOnSubscribe<CheckUserExistsResult> {
    override fun subscribe(emitter: SingleEmitter<CheckUserExistsResult>) {
        // Locale alone is not enough. With all three identifiers null, the Single fails through
        // the emitter rather than throwing.
        if (email == null && userId == null && username == null) {
            emitter.onError(NullPointerException("At least one argument must not be null!"))
            return
        }

        val key = UserInteractor.createCacheKey(email, locale, username, userId)
        // A null entry counts as a miss and falls through to the webservice.
        val cachedValue = interactor.checkResultCache.get(key)

        // Answer from the cache when possible, otherwise ask the webservice
        cachedValue?.let {
            emitter.onSuccess(cachedValue)
            // Returning here stops the webservice call, which would otherwise emit a second result
            // on a Single that has already succeeded.
            return
        }

        Webservice.checkUserExists(
                GetUserExistsHelper(email, username, locale, userId),
                CheckUserExistsCallback(interactor, emitter, userId, email, locale, username)
        )
    }
}
