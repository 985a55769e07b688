/*
 * Holds one non-null option label, mapped to an unchecked domain option.
 */
package com.dradatro.android.network.events.data.marketing

import com.dradatro.android.network.base.data.Attributes

data class MarketingOptionAttributes(
    val label: String
) : Attributes()
