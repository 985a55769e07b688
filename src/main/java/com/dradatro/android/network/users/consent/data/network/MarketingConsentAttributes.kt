/*
 * Attributes form of a single consent: a boolean acceptance flag plus the context it applies to.
 */
package com.dradatro.android.network.users.consent.data.network

import androidx.annotation.Keep
import com.dradatro.android.network.base.data.Attributes

@Keep
public data class MarketingConsentAttributes(
    val accepted: Boolean,
    val context: String
) : Attributes()
