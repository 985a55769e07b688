package com.dradatro.android.login.dradatro

import com.dradatro.android.login.contract.AccountType
import com.dradatro.android.login.registration.RegistrationMode
import com.dradatro.android.webservice.Webservice

val DRADATRO = AccountType(1, Webservice.LoginV2Provider.Dradatro, "Dradatro", "password", true,
    "dradatro", "dradatro", RegistrationMode.EMAIL)
/**
 * Same values as DRADATRO in every field except the fifth constructor argument, which is false
 * here instead of true.
 */
val DRADATRO_ALT = AccountType(DRADATRO.loginTypeId, DRADATRO.webServiceType, DRADATRO.name, DRADATRO.smartLockType, false,
    DRADATRO.apmType, DRADATRO.userInteractionType, DRADATRO.registrationMode)

/**
 * The account type of the email login and registration.
 */
val emailAccountType = DRADATRO
