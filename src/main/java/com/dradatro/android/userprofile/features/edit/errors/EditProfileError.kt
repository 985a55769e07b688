package com.dradatro.android.userprofile.features.edit.errors

/**
 * Extends Exception so each case can be thrown. The object cases carry no data.
 */
sealed class EditProfileError : Exception() {
    /** Account info was not valid. */
    object InvalidData : EditProfileError()

    /** The given email is already in use. */
    object EmailAlreadyInUse : EditProfileError()

    /** There was no internet connection available. */
    object NoInternetConnection : EditProfileError()

    /** Change of birthday is not allowed by this age */
    data class BirthdayRestriction(val minAge : Int) : EditProfileError()


     /**
      * Keeps both country codes and the underlying exception of the refused change.
      */
     data class CountryChangeNotPermitted(
        val sourceCountryCode: String,
        val destinationCountryCode: String,
        val exception: Exception
    ) : EditProfileError()


    /** An unknown error occurred. */
    object OtherError : EditProfileError()
}
