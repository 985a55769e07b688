/*
 * Maps profile data both ways between UserRepo and LoginRegistrationData. One direction builds a
 * login-mode data object from the stored profile. The other writes back only the fields of a data
 * object that hold usable values. The two plain functions at the end just forward to these
 * extensions.
 */
package com.dradatro.android.login.model

import com.dradatro.android.login.model.validation.LoginRegistrationValidator
import com.dradatro.android.user2.UserRepo
import java.util.Calendar
import java.util.TimeZone

fun UserRepo.toLoginRegistrationData(validator: LoginRegistrationValidator.Default): LoginRegistrationData {
    val email = email.invoke()
    val firstName = firstName.invoke()
    val lastName = lastName.invoke()
    // The birthdate becomes millis only if hasBirthday is true and the stored value is not the
    // default; otherwise it stays null.
    val dob = birthdate.takeIf { hasBirthday.invoke() }?.takeIf { !it.isDefaultValue() }?.invoke()?.timeInMillis
    val gender = gender.invoke()
    val countryCode = countryCode.invoke()
    val height = height.invoke().toFloat()
    val weight = weight.invoke().toFloat()
    val avatarUrl = avatarUrl.invoke()


    // Built as a login, not a registration, with no password and terms acceptance left null.
    // Connected-user and Google fields keep their defaults.
    return LoginRegistrationData(
            isRegistration = false,
            loginId = "",
            password = null,
            email = email,
            firstName = firstName,
            lastName = lastName,
            birthDateMs = dob,
            gender = gender,
            avatarPath = avatarUrl,
            weight = weight,
            height = height,
            agbAccepted = null,
            countryCode = countryCode,
            validator = validator
    )
}

/**
 * Null fields are skipped, and blank strings are skipped too, so they never overwrite stored
 * values. Gender, height and weight apply whenever they are non-null.
 */
fun UserRepo.applyLoginRegistrationData(data: LoginRegistrationData) {
    data.email?.also {
        if (!it.isBlank()) email.set(it)
    }
    data.firstName?.also {
        if (!it.isBlank()) firstName.set(it)
    }
    data.lastName?.also {
        if (!it.isBlank()) lastName.set(it)
    }
    data.birthDateMs?.also {
        // The flag is set along with the date so that toLoginRegistrationData reads it back. The
        // date is rebuilt as a UTC Calendar from the stored millis.
        hasBirthday.set(true)
        birthdate.set(Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { timeInMillis = it })
    }
    data.gender?.also {
        gender.set(it)
    }
    data.countryCode?.also {
        if (!it.isBlank()) countryCode.set(it)
    }
    data.height?.also {
        height.set(it)
    }
    data.weight?.also {
        weight.set(it)
    }
    data.avatarPath?.also {
        // The avatar is written only when it differs from the current one, so an unchanged path
        // causes no set.
        if (!it.isBlank() && it != avatarUrl.invoke()) avatarUrl.set(it)
    }
}

// the same mappings in the call form that the start flow uses
fun buildLoginRegistrationData(userRepo: UserRepo, validator: LoginRegistrationValidator.Default) =
    userRepo.toLoginRegistrationData(validator)

/**
 * Forwards to applyLoginRegistrationData in the plain call form.
 */
fun applyToUserRepo(userRepo: UserRepo, data: LoginRegistrationData) = userRepo.applyLoginRegistrationData(data)
