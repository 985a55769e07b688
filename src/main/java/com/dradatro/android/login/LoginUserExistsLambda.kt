/*
 * Maps a boolean user-exists result to the next login step: the cciBlockedFlow check when true, a
 * 401 LoginException otherwise.
 */
package com.dradatro.android.login

import com.dradatro.android.login.contract.AccountType
import com.dradatro.android.login.model.LoginException
import com.dradatro.android.login.model.LoginRegistrationData
import io.reactivex.Completable
import io.reactivex.CompletableSource

internal class LoginUserExistsLambda(
    private val model : LoginViewModel,
    private val data : LoginRegistrationData,
    private val accountType : AccountType
) : (Boolean) -> CompletableSource {
    override fun invoke(p1 : Boolean) : CompletableSource {
        if (p1) {
            // cciBlockedFlow needs the current activity as context, taken from the model's
            // activity subject.
            val singleOfActivity = model.activitySubject.toContextSingle()

            return model.cciBlockedFlow(
                singleOfActivity,
                data.email,
                accountType,
                model.userInteractor
            )
        } else {
            // A false result becomes a LoginException with code 401 and the account type's name.
            return Completable.h(LoginException(401, accountType.name))
        }
    }
}
