/*
 * Attributes payload carrying only one nullable id string.
 */
package com.dradatro.android.network.gamification.data

import com.dradatro.android.network.base.data.Attributes

data class RecordsSampleAttributes(
        val id: String?
) : Attributes()
