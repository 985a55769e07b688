/*
 * One-off events for the profile edit screen. Object cases carry no data, and data-class cases
 * carry what a receiver needs to act, such as a country code, a Calendar or a current measurement.
 */
package com.dradatro.android.userprofile.features.edit.viewmodel

import com.dradatro.android.userprofile.features.edit.errors.CountryChangeError
import java.util.Calendar

sealed class EditProfileEvent {
    object EditingFinishedWithoutChanges : EditProfileEvent()
    object EditingFinished : EditProfileEvent()

    object AvatarClicked : EditProfileEvent()
    object BackgroundImageClicked : EditProfileEvent()

    data class ShowTermsOfService(val countryCode: String) : EditProfileEvent()
    object MembershipCountrySwitched : EditProfileEvent()
    data class ShowAdditionalRequirements(val countryCode: String) : EditProfileEvent()

    data class BirthdayPickerClicked(val calendar: Calendar) : EditProfileEvent()
    /**
     * The height and weight events pass the current value as a Float, with a flag telling whether
     * the user's units are metric.
     */
    data class HeightPickerClicked(val userHeight: Float, val isUserUnitMetric: Boolean) : EditProfileEvent()
    data class WeightPickerClicked(val userWeight: Float, val isUserUnitMetric: Boolean) : EditProfileEvent()

    /**
     * The email-in-use flag lets a receiver treat that error apart from other messages.
     */
    data class ShowErrorDialog(val errorMessage: String, val isEmailAlreadyInUse: Boolean) : EditProfileEvent()
    /**
     * Holds both country codes and the CountryChangeError for the refused switch.
     */
    data class CountryChangeNotPermitted(
        val sourceCountryCode: String,
        val destinationCountryCode: String,
        val countryChangeError: CountryChangeError
    ) : EditProfileEvent()
}
