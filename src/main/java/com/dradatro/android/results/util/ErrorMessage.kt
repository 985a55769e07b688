/*
 * Holds a title and message pair describing an error.
 */
package com.dradatro.android.results.util

data class ErrorMessage(
    val title: String,
    val message: String
)
