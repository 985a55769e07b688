package com.dradatro.android.results.features.main.workoutstab.repo

import com.dradatro.android.results.di.Locator
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.util.unescapeHtml
import java.time.LocalDate
import java.time.LocalTime
import java.util.Locale

class UserRepo(
    val user: com.dradatro.android.user2.UserRepo = UserServiceLocator.getUserRepo3(),
    val currentLocalDateProvider: () -> LocalDate = Locator.instance.dateTimeLocator.currentLocalDate,
    val currentLocalTimeProvider: () -> LocalTime = Locator.instance.dateTimeLocator.currentLocalTime
) {

    fun getUpperCaseUserName(): String {
        // HTML is unescaped before upper-casing so entities like "&amp;" decode to "&" instead of
        // becoming "&AMP;". Upper-casing uses the device locale, so results differ between
        // locales.
        return user.firstName().unescapeHtml().uppercase(Locale.getDefault())
    }
}
