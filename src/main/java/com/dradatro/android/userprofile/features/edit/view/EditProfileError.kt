/*
 * Defines, as a sealed Exception hierarchy, the errors profile editing can report, so a when over
 * them can be exhaustive.
 */
package com.dradatro.android.userprofile.features.edit.view

sealed class EditProfileError: Exception() {

    object InvalidData : EditProfileError()
    object EmailAlreadyInUse : EditProfileError()
    object NoInternetConnection : EditProfileError()
    object OtherError : EditProfileError()

    /**
     * The only case carrying data, the minimum age, so each instance differs.
     */
    data class BirthdayRestriction(
        val minAge: Int
    ) : EditProfileError()

}
