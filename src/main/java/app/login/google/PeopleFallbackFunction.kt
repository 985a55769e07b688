/*
 * An RxJava error-mapping function. Whatever throwable arrives, it is ignored and login data is
 * built straight from the Google account, using the application instance as context. The flag
 * passed is true only when userExists is false.
 */
package app.login.google

import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.login.google.GoogleLoginViewModel
import com.dradatro.android.login.google.createGoogleLoginData
import com.dradatro.android.login.model.LoginRegistrationData
import io.reactivex.functions.Function

class PeopleFallbackFunction(
    val googleAccount: GoogleSignInAccount,
    val viewModel: GoogleLoginViewModel,
    val userExists: Boolean
) : Function<Throwable, LoginRegistrationData> {
    override fun apply(t: Throwable): LoginRegistrationData {
        return googleAccount.createGoogleLoginData(RtApplication.getInstance(), !userExists)
    }
}
