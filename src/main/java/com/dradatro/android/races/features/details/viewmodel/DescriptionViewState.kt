/*
 * Wraps the race description text, which may be null.
 */
package com.dradatro.android.races.features.details.viewmodel

internal data class DescriptionViewState(
    val description: String?
)
