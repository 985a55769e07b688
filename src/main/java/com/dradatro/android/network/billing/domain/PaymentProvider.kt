package com.dradatro.android.network.billing.domain

enum class PaymentProvider {
    ADYEN,
    APPLE_APP_STORE,
    GOOGLE_APP_STORE,
    PAYPAL,
    OTHER;

    companion object {
        /**
         * Attempts to parse the passed String into a [PaymentProvider]. If the String can't be parsed, the function returns
         * [PaymentProvider.OTHER].
         * @param type The string representation of the [PaymentProvider] enum value.
         * @return The [PaymentProvider] related to the passed in string or [PaymentProvider.OTHER] if the String is either
         * null or unsupported.
         */
        fun fromString(type: String?): PaymentProvider {
            // Null or empty input maps to OTHER without parsing.
            if (type.isNullOrEmpty()) return OTHER
            // Matching ignores input case, so "paypal" gives PAYPAL; unrecognised names fall back
            // to OTHER.
            return values().firstOrNull { value -> value.name == type.uppercase() } ?: OTHER
        }
    }
}
