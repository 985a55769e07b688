/*
 * Identifies whose history is shown and how empty and error states are mapped.
 */
package com.dradatro.android.races.features.pastraces.viewmodel

data class UserData(
    val userGuid: String = "",
    val isOwnUserProfile: Boolean = true,
    val firstName: String = "",
)
