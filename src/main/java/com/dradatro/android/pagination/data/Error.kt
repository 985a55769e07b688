/*
 * Carries a load exception and whether it occurred on the first page.
 */
package com.dradatro.android.pagination.data

data class Error<out E : Exception>(
    val onFirstPage: Boolean,
    val exception: E
)
