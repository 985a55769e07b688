/*
 * Attributes pairing a consent's accepted flag with the context string it applies to.
 */
package com.dradatro.android.network.users.data.consent

import com.dradatro.android.network.base.data.Attributes

internal data class MarketingConsentAttributes(
    val accepted: Boolean,
    val context: String
) : Attributes()
