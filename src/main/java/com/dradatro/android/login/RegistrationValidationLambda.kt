/*
 * Given a Context, returns the Single from data.validate, with the same registration data passed
 * back in as its own argument.
 */
package com.dradatro.android.login

import android.content.Context
import com.dradatro.android.login.model.LoginRegistrationData
import com.dradatro.android.login.model.validation.ValidationResult
import io.reactivex.Single

internal class RegistrationValidationLambda(
    private val data : LoginRegistrationData
) : (Context) -> Single<ValidationResult> {
    override fun invoke(context : Context) : Single<ValidationResult> {
        return data.validate(context, data)
    }
}
