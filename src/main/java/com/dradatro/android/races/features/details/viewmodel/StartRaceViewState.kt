/*
 * Pairs a show flag with a message and a first name.
 */
package com.dradatro.android.races.features.details.viewmodel

data class StartRaceViewState(
    val show: Boolean,
    val message: String,
    val firstName: String,
)
