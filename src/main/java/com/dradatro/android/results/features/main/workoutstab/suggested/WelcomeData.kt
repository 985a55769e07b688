/*
 * Pairs a title string with a description string as an immutable value.
 */
package com.dradatro.android.results.features.main.workoutstab.suggested

data class WelcomeData(
    val title: String,
    val description: String
)
