/*
 * Hour and minute pair, each defaulting to zero; neither value is range-checked here.
 */
package com.dradatro.android.ui.components.dialog.components

data class Time(val hour: Int = 0, val minute: Int = 0)
