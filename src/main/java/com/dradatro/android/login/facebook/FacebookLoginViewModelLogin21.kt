/*
 * Builds LoginRegistrationData from a "me" response and the user-exists answer, marking a new user
 * when the lookup finds none.
 */
package com.dradatro.android.login.facebook

import com.dradatro.android.constants.Gender
import com.dradatro.android.imageloader.ImageBuilder
import com.dradatro.android.imageloader.RtImageLoader
import com.dradatro.android.interfaces.FacebookMeResponse
import com.dradatro.android.login.model.LoginRegistrationData
import com.dradatro.android.login.model.validation.LoginRegistrationValidator
import com.dradatro.android.login.registration.Password
import java.util.Locale
import java.util.TimeZone

internal class FacebookLoginViewModelLogin21(
    val viewModel: FacebookLoginViewModel,
    val meResponse: FacebookMeResponse
) : Function1<Boolean, LoginRegistrationData> {

    override fun invoke(doesUserExist: Boolean): LoginRegistrationData {
        val doesNotExist = !doesUserExist
        // If getToken() returns null, this throws, and inside the map that error reaches the error
        // handler. Gender matching ignores case: "Male" maps to MALE, and any other value to null.
        // The birthday gets the default zone's offset at that instant added; at UTC+2, 0 ms
        // becomes 7,200,000.
        return LoginRegistrationData(
            doesNotExist,
            loginId = "${meResponse.id}",
            password = Password(viewModel.facebookApi.getToken()!!),
            email = meResponse.email,
            gender = when (meResponse.gender?.lowercase(Locale.US)) {
                "male" -> Gender.MALE
                "female" -> Gender.FEMALE
                else -> null
            },
            firstName = meResponse.firstName,
            lastName = meResponse.lastName,
            birthDateMs = meResponse.birthday?.let { it.timeInMillis + TimeZone.getDefault().getOffset(it.timeInMillis) },
            validator = LoginRegistrationValidator.Social,
            avatarPath = try {
                // Downloads the 800x800 profile picture synchronously on the calling thread and
                // uses its file path.
                RtImageLoader.download2(
                    ImageBuilder
                        .create(viewModel.context)
                        .apply { url = String.format(Locale.US, "https://graph.facebook.com/%s/picture?width=800&height=800", meResponse.id) }
                ).getFilePath()
            } catch (e: Exception) {
                // Any download failure leaves the avatar out instead of failing the registration
                // data.
                null
            }
        )
    }
}
