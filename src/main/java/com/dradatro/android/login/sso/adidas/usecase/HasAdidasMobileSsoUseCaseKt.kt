/*
 * Keeps profiles with a null locale or one not ending in the two suffixes. Matching is
 * case-sensitive, so "en-KR" is dropped while "en-kr" and "en-US" are kept.
 */
@file:JvmName("HasAdidasMobileSsoUseCaseKt")

package com.dradatro.android.login.sso.adidas.usecase

import com.lorvidex.mobile.sso.deviceaccount.DeviceAccountUserProfile
import java.util.ArrayList

// Drops profiles whose market locale ends with "-IL" or "-KR"
fun List<DeviceAccountUserProfile>.filterOutRegionProfiles(): ArrayList<DeviceAccountUserProfile> {
    return this.filterTo(ArrayList()) { accountUserProfile ->
        val marketLocale = accountUserProfile.marketLocale
        !(marketLocale != null && (marketLocale.endsWith("-IL") || marketLocale.endsWith("-KR")))
    }
}
