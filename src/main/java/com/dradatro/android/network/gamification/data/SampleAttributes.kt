/*
 * Attributes payload carrying only one nullable url string.
 */
package com.dradatro.android.network.gamification.data

import com.dradatro.android.network.base.data.Attributes

data class SampleAttributes(
        val url: String?
) : Attributes()
