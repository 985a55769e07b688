/*
 * The location section is hidden, a name alone, or a name plus a description.
 */
package com.dradatro.android.groupsui.detail

sealed interface LocationUiModel {

    object Hidden : LocationUiModel

    data class Name(
        val locationName: String
    ) : LocationUiModel

    data class NameAndDescription(
        val locationName: String,
        val locationDescription: String
    ) : LocationUiModel
}
