/*
 * Turns raw profile values into display text and edit-screen events, using the application context
 * for resources and formatting. Birthdays are shifted by the local time-zone offset before
 * formatting. Missing heights and weights fall back to gender-based defaults from the companion
 * before reaching HeightWeightFormatter. Edit errors become either an error-dialog event or a
 * country-change event.
 */
package com.dradatro.android.userprofile.mapper

import android.app.Application
import android.content.Context
import android.text.format.DateUtils
import com.dradatro.android.constants.Gender
import com.dradatro.android.formatter.HeightWeightFormatter
import com.dradatro.android.results.lite.R
import com.dradatro.android.userprofile.data.MetricUnit
import com.dradatro.android.userprofile.features.edit.errors.CountryChangeError
import com.dradatro.android.userprofile.features.edit.errors.EditProfileError
import com.dradatro.android.userprofile.features.edit.viewmodel.EditProfileEvent
import java.util.TimeZone

class UserDataUiMapper(application: Application) {
    /**
     * Every string lookup and formatter call below goes through this application-scoped context.
     */
    internal val context = application.applicationContext

    fun formatDate(birthdayTimestamp: Long?): String = birthdayTimestamp?.let {
        // Subtracting the local offset makes formatDateTime, which applies the local zone, show
        // the stored UTC day; in UTC+2 a midnight-UTC value moves back two hours and formats as
        // local midnight of the same date. A null timestamp yields an empty string.
        val birthdayDate = it - TimeZone.getDefault().getOffset(it)
        DateUtils.formatDateTime(context, birthdayDate, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_ABBREV_MONTH)
    } ?: ""

    fun formatHeight(height: Float?, unit: MetricUnit, gender: String?): String {
        // A null height becomes a gender default in metres, for example 1.65 for female.
        val heightInM: Float = height ?: defaultHeight(gender)
        return HeightWeightFormatter.formatHeight(heightInM, context, unit == MetricUnit.METRIC)
    }

    /**
     * The first argument is treated as kilograms; when it is null, defaultWeight supplies one, for
     * example 70 for a null gender.
     */
    fun formatWeight(height: Float?, unit: Int, gender: String?): String {
        val weightInKg: Float = height ?: defaultWeight(gender)
        // 0 is the metric weight unit
        val isMetric = unit == 0

        return HeightWeightFormatter.formatWeight(
            value = weightInKg,
            isMetric = isMetric,
            context = context,
        )
    }

    /**
     * Subtypes are tested in order. Unknown errors get the same continue-or-dismiss dialog as
     * invalid data, and only the email case sets isEmailAlreadyInUse.
     */
    fun mapErrorToEvent(error: Throwable): EditProfileEvent {
        return when {
            error is EditProfileError.InvalidData -> {
                EditProfileEvent.ShowErrorDialog(context.getString(R.string.continue_editing_or_dismiss_changes), false)
            }
            error is EditProfileError.EmailAlreadyInUse -> {
                EditProfileEvent.ShowErrorDialog(
                    errorMessage = context.getString(R.string.profile_email_address_not_available),
                    isEmailAlreadyInUse = true,
                )
            }
            error is EditProfileError.NoInternetConnection -> {
                EditProfileEvent.ShowErrorDialog(context.getString(R.string.profile_user_has_nointernet), false)
            }
            error is EditProfileError.BirthdayRestriction -> {
                EditProfileEvent.ShowErrorDialog(context.getString(R.string.profile_birthdate_validation, error.minAge), false)
            }
            error is EditProfileError.CountryChangeNotPermitted -> {
                // Instead of a dialog, this passes both country codes on and always tags the error
                // as a server error.
                EditProfileEvent.CountryChangeNotPermitted(
                    sourceCountryCode = error.sourceCountryCode,
                    destinationCountryCode = error.destinationCountryCode,
                    countryChangeError = CountryChangeError.COUNTRY_CHANGE_SERVER_ERROR,
                )
            }
            else -> EditProfileEvent.ShowErrorDialog(context.getString(R.string.continue_editing_or_dismiss_changes), false)
        }
    }

    companion object {
        /**
         * A null gender, or a null result from Gender.fromCode, counts as prefer-not-to-say.
         */
        fun defaultWeight(gender: String?) = when (gender?.let { Gender.fromCode(it) } ?: Gender.PREFER_NOT_TO_SAY) {
            Gender.MALE -> 75f
            Gender.FEMALE -> 60f
            Gender.PREFER_NOT_TO_SAY -> 70f
        }

        /**
         * Uses the same gender fallback as defaultWeight, so a null gender gives 1.7.
         */
        fun defaultHeight(gender: String?) = when (gender?.let { Gender.fromCode(it) } ?: Gender.PREFER_NOT_TO_SAY) {
            Gender.MALE -> 1.8f
            Gender.FEMALE -> 1.65f
            Gender.PREFER_NOT_TO_SAY -> 1.7f
        }
    }
}
