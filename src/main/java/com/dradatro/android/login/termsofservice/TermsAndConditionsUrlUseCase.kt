/*
 * Builds the in-app terms address from the base URL, app key, country, app language and premium
 * flag.
 */
package com.dradatro.android.login.termsofservice

import com.dradatro.android.user2.UserServiceLocator

class TermsAndConditionsUrlUseCase(
    private val appKey: String,
    private val baseUrl: String?,
    private val appLanguage: String?,
    private val premiumPurchase: Boolean = false,
    private val countryCode: String = UserServiceLocator.getUserRepo3().countryCode()
) {
    fun buildUrl(): String = "$baseUrl/in-app/android/$appKey/terms?" +
            "member_country=$countryCode" +
            "&app_language=$appLanguage" +
            "&is_premium_purchase=$premiumPurchase"
}
