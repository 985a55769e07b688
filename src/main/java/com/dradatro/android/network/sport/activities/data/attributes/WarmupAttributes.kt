/*
 * Holds the required duration of a warm-up, which is nested inside round features rather than
 * being a feature itself.
 */
package com.dradatro.android.network.sport.activities.data.attributes

data class WarmupAttributes(val duration: Int)
