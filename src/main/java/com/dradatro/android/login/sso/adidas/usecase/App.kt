/*
 * Pairs a name string resource id with an icon drawable id and compares them by value. For
 * example, name 5 with icon 7 hashes to 31*5+7=162.
 */
package com.dradatro.android.login.sso.adidas.usecase

class App(val appNameResId: Int, val appIconResId: Int) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is App) return false

        if (appNameResId != other.appNameResId) return false
        if (appIconResId != other.appIconResId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = appNameResId
        result = 31 * result + appIconResId
        return result
    }

    override fun toString(): String {
        return "App(appNameResId=$appNameResId, appIconResId=$appIconResId)"
    }
}
