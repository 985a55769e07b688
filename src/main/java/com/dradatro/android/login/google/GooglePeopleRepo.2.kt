package com.dradatro.android.login.google

import android.content.Context
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.imageloader.ImageBuilder
import com.dradatro.android.imageloader.RtImageLoader
import com.dradatro.android.login.model.LoginRegistrationData
import com.dradatro.android.login.model.validation.LoginRegistrationValidator
import com.dradatro.android.login.registration.Password
import com.dradatro.android.results.lite.R

/**
 * Builds login or registration data from a Google account. idToken must be non-null because it
 * becomes the password; otherwise this throws. The server client id comes from the flavor string
 * resource.
 */
fun GoogleSignInAccount.createGoogleLoginData(context: Context, registration: Boolean): LoginRegistrationData =
        LoginRegistrationData(
                isRegistration = registration,
                socialUserId = id.toString(),
                password = Password(idToken!!),
                email = email,
                firstName = givenName,
                lastName = familyName,
                socialAccessToken = serverAuthCode,
                serverClientId = context.getString(R.string.flavor_google_server_client_id),
                providerType = LoginRegistrationValidator.Social,
                // Any failure while loading the profile picture leaves the avatar empty
                avatarUrl = photoUrl?.let {
                    try {
                        RtApplication.getInstance().let { instance ->
                            val builder = ImageBuilder.create(instance)
                            builder.setUrl(it.toString())
                            // The avatar field holds the path returned by the image loader, not
                            // the account's photo URL.
                            RtImageLoader.download2(builder).loadPath()
                        }
                    } catch (ex: Throwable) {
                        null
                    }
                },
                isRemoteAvatar = true
        )
