/*
 * Defines the parcelable set of backend environments, each with a display name and a base URL. The
 * four fixed environments are singleton objects, and Other carries a caller-supplied URL that
 * serves as both its name and its URL. Singletons are equal only to themselves, while two Other
 * instances are equal when their URLs match.
 */
package com.lorvidex.mobile.sso.deviceaccount

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

sealed class Environment : Parcelable {
    /**
     * Both lazy values are left out of the parcel and rebuilt from the subtype when first read
     * after unparceling.
     */
    @IgnoredOnParcel
    val name: String by lazy {
        when(this) {
            Environment.Production -> "Production"
            Environment.PreProduction -> "PreProduction"
            Environment.Staging -> "Staging"
            Environment.Development -> "Development"
            is Environment.Other -> customUrl
        }
    }

    @IgnoredOnParcel
    internal val url: String by lazy {
        when(this) {
            Environment.Production -> "https://api.sso-provider.example/"
            Environment.PreProduction -> "https://stg.api.sso-provider.example/"
            Environment.Staging -> "https://qa.api.sso-provider.example/"
            Environment.Development -> "https://idp.dev.sso-provider.example/"
            is Environment.Other -> customUrl
        }
    }

    @Parcelize
    object Production : Environment()
    @Parcelize
    object PreProduction : Environment()
    @Parcelize
    object Staging : Environment()
    @Parcelize
    object Development : Environment()

    @Parcelize
    class Other constructor(val customUrl: String) : Environment()

    /**
     * For example, Other("x") == Other("x") is true, but Production never equals an Other.
     */
    final override fun equals(other: Any?): Boolean {
        val env = other as? Environment ?: return false
        return when {
            this is Environment.Other && env is Environment.Other -> this.url == env.url
            else -> env === this
        }
    }

    /**
     * Hashing the name stays consistent with equals, because an Other's name is its customUrl.
     */
    final override fun hashCode(): Int {
        return this.name.hashCode()
    }
}
