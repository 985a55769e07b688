/*
 * Bridges the Google sign-in account and the login flow. It turns a signed-in account into
 * LoginRegistrationData, either through the People callable or directly, and it signs the account
 * out. logout suspends on the io dispatcher, and a private await extension lets it wait for a Play
 * services Task. createGoogleLoginData maps account fields onto registration data and resolves the
 * profile photo to a local avatar path through the image loader.
 */
package com.dradatro.android.login.google

import android.content.Context
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.tasks.Task
import com.dradatro.android.login.model.LoginRegistrationData
import io.reactivex.Single
import app.login.google.GooglePeopleFetchCallable
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.imageloader.ImageBuilder
import com.dradatro.android.imageloader.RtImageLoader
import com.dradatro.android.login.model.validation.LoginRegistrationValidator
import com.dradatro.android.login.registration.Password
import com.dradatro.android.results.lite.R

class GooglePeopleRepo(
    internal val context: Context
) {

    /**
     * Built lazily on subscription: reads gender and birthday from the People API when the user
     * does not exist yet, and builds the data from the sign-in account.
     */
    fun getAlternativeRegistrationData(
        userExists: Boolean,
        googleAccount: GoogleSignInAccount
    ): Single<LoginRegistrationData> =
        Single.fromCallable(GooglePeopleFetchCallable(userExists, this, googleAccount))

    /**
     * Does nothing when no account is signed in. Otherwise it builds a client with default sign-in
     * options plus email and suspends until sign-out completes. runCatching swallows any failure,
     * so callers go on even when sign-out fails.
     */
    suspend fun logout(context: Context) {
        withContext(RtDispatchers.io) {
            runCatching {
                if (GoogleSignIn.getLastSignedInAccount(context) != null) {
                    val gso =
                        GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                            .requestEmail()
                            .build()
                    val googleSignInClient = GoogleSignIn.getClient(context, gso)
                    googleSignInClient.signOut().await()
                }
            }
        }
    }
}

// Suspends until the task reports success or failure
private suspend fun <T> Task<T>.await(): T = suspendCoroutine { continuation ->
    addOnSuccessListener { continuation.resume(it) }
    // suspendCoroutine allows only one resume. A task that completes reports either success or
    // failure, so at most one of these listeners resumes the coroutine.
    addOnFailureListener { continuation.resumeWithException(it) }
}

/**
 * Requires an ID token: the !! throws NullPointerException when the account has none. The token
 * becomes the password, and the server client id is read from resources.
 */
fun GoogleSignInAccount.createGoogleLoginData(context: Context, registration: Boolean): LoginRegistrationData =
        LoginRegistrationData(
                isRegistration = registration,
                loginId = id.toString(),
                password = Password(idToken!!),
                email = email,
                firstName = givenName,
                lastName = familyName,
                googleAuthCode = serverAuthCode,
                googleClientId = context.getString(R.string.flavor_google_server_client_id),
                validator = LoginRegistrationValidator.Social,
                // Any failure while loading the profile picture leaves the avatar empty
                avatarPath = photoUrl?.let {
                    try {
                        RtApplication.getInstance().let { instance ->
                            val builder = ImageBuilder.create(instance)
                            builder.url = it.toString()
                            // The photo URL is passed to the image loader, and the path of the
                            // resulting file becomes avatarPath. With no photo URL, the avatar is
                            // null and no download happens.
                            RtImageLoader.download2(builder).getFilePath()
                        }
                    } catch (ex: Throwable) {
                        null
                    }
                },
                preventAvatarUpload = true
        )
