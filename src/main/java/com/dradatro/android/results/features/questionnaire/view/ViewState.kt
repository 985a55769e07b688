/*
 * An immutable pair of a page index and a float progress value, compared by value.
 */
package com.dradatro.android.results.features.questionnaire.view

data class ViewState(val pageIndex: Int, val progress: Float)
