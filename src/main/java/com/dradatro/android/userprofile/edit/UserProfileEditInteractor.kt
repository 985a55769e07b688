/*
 * Backs the profile-edit screen with defaults, validation and change detection, all read from the
 * current user in UserRepo, and with the calls that send edits to the server. Height and weight
 * fall back to gender-based defaults when they are missing or zero. Name, email and birth-date
 * checks are passed on to UserDataValidators and ResultsUtils. Saving first applies the edited
 * UserData and then reloads the user from the server. The avatar upload runs in a background
 * coroutine after the repo revision is bumped.
 */
package com.dradatro.android.userprofile.edit

import android.content.Context

import at.dradatro.server.comm.resources.data.user.UserData

import com.dradatro.android.results.util.ResultsUtils
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.entity.BirthDateValidationResult
import com.dradatro.android.user2.entity.Gender
import com.dradatro.android.user2.util.applyUserDataCompletable
import com.dradatro.android.user2.util.UserDataValidators
import com.dradatro.android.userprofile.R
import com.dradatro.android.webservice.Webservice
import com.dradatro.android.webservice.callbacks.NetworkListener

import io.reactivex.Completable
import io.reactivex.Single

import java.io.File
import java.util.Calendar
import java.util.Locale

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class UserProfileEditInteractor(
        private val context: Context,
        private val userRepo: UserRepo,
        private val creatorsClubCountries: String
) : UserProfileEditContract.Interactor {

    /**
     * minAge is put into the localized message, so the text matches the age limit the caller used.
     */
    override fun getBirthDateErrorString(minAge: Int) = context.getString(R.string.profile_birthdate_validation, minAge)

    /**
     * Every Gender value has a branch, so the when is exhaustive and needs no else.
     */
    override fun getDefaultUserHeight() = when (userRepo.gender()) {
        Gender.MALE -> 1.8f
        Gender.FEMALE -> 1.65f
        Gender.NOT_SPECIFIED -> 1.7f
    }

    override fun getDefaultUserWeight() = when (userRepo.gender()) {
        Gender.MALE -> 75f
        Gender.FEMALE -> 60f
        Gender.NOT_SPECIFIED -> 70f
    }

    /**
     * A null height and exactly 0f are both treated as unset. For example, a female user whose
     * stored height is 0f gets 1.65f.
     */
    override fun getUserHeight(userHeight: Float?) = if (userHeight != null && userHeight != 0f) userHeight else {
        getDefaultUserHeight()
    }

    override fun getUserWeight(userWeight: Float?) = if (userWeight != null && userWeight != 0f) userWeight else {
        getDefaultUserWeight()
    }

    /**
     * Only a non-blank address needs checking; a blank one skips validation.
     */
    override fun hasEmailToBeValidated(email: String) = !ResultsUtils.isBlank(email)

    /**
     * The comparison ignores case, so changing only the letter case of an address does not count
     * as a change.
     */
    override fun hasUserChangedEmailAddress(email: String) = !userRepo.email().equals(email, true)

    override fun isCountryChanged(country: String) = !country.equals(userRepo.country(), true)

    override fun isCreatorsClubEnabledForCountry(country: String): Boolean {
        // Spaces are removed and both sides are upper-cased with Locale.US, so a list of "at, de"
        // matches "DE" or "at" whatever the device locale is.
        return creatorsClubCountries.replace(" ", "").uppercase(Locale.US).split(",").contains(country.uppercase(Locale.US))
    }

    // every field is compared, without short-circuiting
    override fun isEditDataIdenticalToUser(userEditData: UserData?) = if (userEditData == null) {
        // Missing edit data is never treated as identical, so the caller sees it as changed.
        false
    } else {
        (userRepo.avatarUrl() == userEditData.avatarUrl) and
                (userRepo.firstName() == userEditData.firstName) and
                (userRepo.lastName() == userEditData.lastName) and
                (userRepo.gender().value == userEditData.gender) and
                (userRepo.country() == userEditData.countryCode) and
                (userRepo.email() == userEditData.email) and
                // Birth dates are compared by calendar day, month and year in the default time
                // zone. Two timestamps at different times on the same day therefore count as
                // equal.
                Calendar.getInstance().apply {
                    timeInMillis = userRepo.birthDate().timeInMillis
                }.run {
                    get(Calendar.DAY_OF_MONTH) == Calendar.getInstance().apply { timeInMillis = userEditData.birthday }.get(Calendar.DAY_OF_MONTH) &&
                            get(Calendar.MONTH) == Calendar.getInstance().apply { timeInMillis = userEditData.birthday }.get(Calendar.MONTH) &&
                            get(Calendar.YEAR) == Calendar.getInstance().apply { timeInMillis = userEditData.birthday }.get(Calendar.YEAR)
                } and
                (userRepo.weight() == userEditData.weight) and
                (userRepo.height() == userEditData.height) and
                (userRepo.unitSystem().id == userEditData.unit + 1) and
                (userRepo.weightSystem().id == userEditData.weightUnit)
    }

    override fun isEmailConfirmed(): Boolean = userRepo.emailIsValidated()

    override fun isValidBirthDate(birthDateTimestamp: Long?, locale: String?): Single<BirthDateValidationResult> =
            ResultsUtils.validateBirthDate(UserDataValidators, birthDateTimestamp, locale)

    override fun isValidEmail(email: String) = UserDataValidators.isValidEmail(email)

    override fun isValidFirstname(firstname: String) = UserDataValidators.isValidName(firstname)

    override fun isValidLastname(lastname: String) = UserDataValidators.isValidName(lastname)

    override fun requestUsersMe(): Completable = ResultsUtils.requestUsersMe(userRepo)

    /**
     * Without a logged-in user, no request is sent and the Completable finishes at once.
     */
    override fun sendConfirmationEmail(): Completable {
        if (!userRepo.isLoggedIn()) {
            return Completable.complete()
        }

        return Completable.create { emitter ->
            Webservice.sendConfirmationEmail(userRepo.iD().toString(),
                    object : NetworkListener {
                        override fun onError(networkRequest: Int, e: Exception?, info: String?) {
                            emitter.onError(e)
                        }

                        override fun onSuccess(networkRequest: Int, obj: Any?) {
                            // Login is checked again because the user may have logged out while
                            // the request was running. In that case a server success still ends in
                            // an error.
                            if (userRepo.isLoggedIn()) {
                                emitter.onComplete()
                            } else {
                                emitter.onError(Exception("user is not logged in anymore"))
                            }
                        }
                    })
        }
    }

    /**
     * Null edit data sends nothing. Otherwise andThen subscribes to the reload only after applying
     * has completed, so a failed apply skips the reload.
     */
    override fun updateUserDataOnServer(userEditData: UserData?) = if (userEditData == null) {
        Completable.complete()
    } else {
        userRepo.applyUserDataCompletable(userEditData)
                .andThen(ResultsUtils.requestUsersMe(userRepo))
    }

    override fun uploadAvatarPhoto(path: String?) {
        // A null path leaves the revision unchanged.
        path ?: return
        // The revision is set synchronously, before the upload starts, so it changes even if the
        // upload later fails.
        userRepo.revision.set(System.currentTimeMillis())
        val file = File(path)
        // GlobalScope lets the method return at once. The upload is tied to no lifecycle, and its
        // result never reaches the caller.
        GlobalScope.launch {
            userRepo.uploadAvatar(file)
        }
    }
}
