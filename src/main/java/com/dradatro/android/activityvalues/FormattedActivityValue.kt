package com.dradatro.android.activityvalues

/**
 * This pairs the display text with its resources; the raw value is not kept.
 */
class FormattedActivityValue(val formattedValue: String, val resources: ActivityValueResources)
