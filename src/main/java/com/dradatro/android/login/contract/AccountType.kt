/*
 * Describes one login account type: the id and web service provider used to authenticate it, its
 * Smart Lock and tracking labels, and its registration mode, which defaults to social.
 */
package com.dradatro.android.login.contract

import com.dradatro.android.login.registration.RegistrationMode
import com.dradatro.android.webservice.Webservice

data class AccountType(
    val loginTypeId: Int,
    val webServiceType: Webservice.LoginV2Provider,
    val name: String,
    val smartLockType: String?,
    val smartLockAutoFillEnabled: Boolean,
    val apmType: String?,
    val userInteractionType: String?,
    val registrationMode: RegistrationMode = RegistrationMode.SOCIAL
)
