package com.dradatro.android.pagination.data

/**
 * onFirstPage separates a failed initial load from a failed later page.
 */
data class Error(
    val onFirstPage: Boolean,
    val exception: Exception
)
