/*
 * Joins the base URL, app key, country, app language and premium flag into the address of the
 * in-app privacy notice.
 */
package com.dradatro.android.login.termsofservice

import com.dradatro.android.user2.UserServiceLocator

class PrivacyNoticeUrlUseCase(
    private val appKey: String,
    private val baseUrl: String?,
    private val appLanguage: String?,
    private val premiumPurchase: Boolean = false,
    private val countryCode: String = UserServiceLocator.getUserRepo3().countryCode()
) {
    /**
     * A null baseUrl or appLanguage is written into the string as the text null.
     */
    fun buildUrl(): String = "$baseUrl/in-app/android/$appKey/privacy-notice?" +
            "member_country=$countryCode" +
            "&app_language=$appLanguage" +
            "&is_premium_purchase=$premiumPurchase"
}
