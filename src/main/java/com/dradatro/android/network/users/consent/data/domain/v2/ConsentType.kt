package com.dradatro.android.network.users.consent.data.domain.v2

import java.util.Locale

/**
 * What a consent is about, from the "consent" value of a consent definition.
 */
enum class ConsentType {
    EVERYTHING,
    MARKETING_EMAIL_PARTNER,
    MARKETING_EMAIL_HEART,
    UNKNOWN;

    val value: String get() = name.lowercase(Locale.ROOT)

    companion object {
        /** UNKNOWN for null and for values that the app does not know. */
        @JvmStatic
        fun fromValue(value: String?): ConsentType =
            values().firstOrNull { it != UNKNOWN && it.name == value?.uppercase(Locale.ROOT) } ?: UNKNOWN
    }
}
