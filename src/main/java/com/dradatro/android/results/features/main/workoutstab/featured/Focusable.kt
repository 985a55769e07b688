/*
 * Lets a list item or view holder be told whether it holds focus.
 */
package com.dradatro.android.results.features.main.workoutstab.featured

interface Focusable {
    fun setFocused(isFocused: Boolean)
}
