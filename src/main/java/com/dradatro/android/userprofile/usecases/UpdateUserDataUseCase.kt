/*
 * Saves an edited profile on the IO dispatcher in a fixed order: a changed background image, then
 * a changed avatar, then a changed biography, and finally all edited fields, which are copied into
 * user data built from the user repo, applied and pushed. Each upload step reads the user repo's
 * current value to decide whether to run, and the avatar and background steps stamp their update
 * time before uploading. Any failure other than cancellation is rethrown as an EditProfileError.
 */
package com.dradatro.android.userprofile.usecases

import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.entity.NetworkException
import com.dradatro.android.user2.util.UserDataHandler
import com.dradatro.android.userprofile.data.EditProfileData
import com.dradatro.android.userprofile.features.edit.errors.EditProfileError
import com.dradatro.android.userprofile.repo.ProfileRepo
import com.dradatro.android.userprofile.repo.remote.RemoteProfileRepo
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class UpdateUserDataUseCase(
    private val userRepo: UserRepo,
    profileRepo: RemoteProfileRepo
) {
    /**
     * Kept as the ProfileRepo type; only its biography upload is called here.
     */
    private val profileRepo: ProfileRepo = profileRepo
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    // Changed when a new value is given and it differs from the current one or is not yet a remote URL
    private fun isAvatarChanged(userAvatarUrl: String, newAvatarUrl: String?) =
        newAvatarUrl.isNullOrEmpty().not() && (userAvatarUrl != newAvatarUrl || userAvatarUrl.startsWith("http").not())

    /**
     * Starts from the user data the repo currently holds, overwrites every edited field, applies
     * it and pushes, so fields the editor does not carry keep their stored values.
     */
    private suspend fun applyProfileData(userData: EditProfileData) {
        UserDataHandler.buildUserData(userRepo).also {
            it.firstName = userData.firstName
            it.lastName = userData.lastName
            it.email = userData.email
            it.avatarUrl = userData.avatarUrl
            it.gender = userData.gender
            it.countryCode = userData.countryCode
            it.height = userData.height
            it.weight = userData.weight
            it.weightUnit = userData.weightUnit
            it.birthday = userData.birthday
            // The unit byte follows the order of the metric unit status entries
            it.unit = when (userData.metricUnit.ordinal) {
                // Any other ordinal throws, and invoke's catch turns that into
                // EditProfileError.OtherError.
                0 -> 0.toByte()
                1 -> 1.toByte()
                else -> throw NoWhenBranchMatchedException()
            }
            it.isDefaultHeight = userData.isDefaultHeight
            it.isDefaultWeight = userData.isDefaultWeight
        }.also {
            UserDataHandler.applyUserData(userRepo, it)
        }
        // Pushes only after the apply, so the repo sends the merged data.
        userRepo.push()
    }

    /**
     * A null path skips both steps; the timestamp is set before the upload, so it stays set even
     * if the upload throws.
     */
    private suspend fun uploadAvatarPhoto(avatarPath: String?) {
        if (avatarPath != null) {
            userRepo.avatarUpdatedAt.set(System.currentTimeMillis())
            userRepo.uploadAvatarPhoto(File(avatarPath))
        }
    }

    private suspend fun uploadBiography(biographyText: String?) {
        // Stores the string returned by the profile repo, not the entered text.
        // A null text clears the biography.
        userRepo.biography.set(profileRepo.uploadBiography(userRepo.guid(), biographyText.orEmpty()))
    }

    /**
     * currentUserData is read only to build the country-change error for status 451.
     */
    suspend operator fun invoke(newUserData: EditProfileData, currentUserData: EditProfileData) {
        withContext(dispatcher) {
            try {
                // Uses the same change rule as the avatar: an empty or null value never uploads,
                // and when the stored URL does not start with http even an identical value counts
                // as changed.
                newUserData.backgroundImage
                    .takeIf { isAvatarChanged(userRepo.backgroundImageUrl(), newUserData.backgroundImage) }
                    ?.let {
                        userRepo.backgroundImageUpdatedAt.set(System.currentTimeMillis())
                        userRepo.uploadBackgroundImage(File(it))

                        // Runs only after a background upload, so an unchanged background adds no
                        // wait before the avatar step.
                        delay(500L)
                    }

                newUserData.avatarUrl
                    .takeIf { isAvatarChanged(userRepo.avatarUrl(), newUserData.avatarUrl) }
                    ?.let { uploadAvatarPhoto(it) }

                // A null new text differs from any non-null stored biography, so it uploads an
                // empty string.
                if (newUserData.biographyText != userRepo.biography()) {
                    uploadBiography(newUserData.biographyText)
                }

                // Runs last, so a failed upload throws before any profile field is pushed.
                applyProfileData(newUserData)
            } catch (e: Exception) {
                // Cancellation is rethrown as is; every other failure leaves as an EditProfileError.
                // Only network status 406 and 451 map to specific errors.
                throw when (e) {
                    is CancellationException -> e
                    is NetworkException -> {
                        // For example, status 451 yields CountryChangeNotPermitted carrying the
                        // old and new country codes and the original exception.
                        when (e.statusCode) {
                            406 -> EditProfileError.EmailAlreadyInUse
                            451 ->
                                EditProfileError.CountryChangeNotPermitted(
                                    currentUserData.countryCode,
                                    newUserData.countryCode,
                                    e
                                )
                            else -> EditProfileError.OtherError
                        }
                    }
                    else -> EditProfileError.OtherError
                }
            }
        }
    }
}
