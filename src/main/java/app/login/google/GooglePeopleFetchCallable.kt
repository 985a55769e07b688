/*
 * Runs blocking on the calling thread as a Callable. Unless skipFetch is set, it queries the
 * Google People API for the signed-in account's own record and maps the first gender entry and the
 * first complete birthday. It then merges both into the login data built from the account. Both
 * values stay null when the fetch is skipped or the response lacks them.
 */
package app.login.google

import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.client.json.jackson2.JacksonFactory
import com.google.api.services.people.v1.PeopleService
import com.dradatro.android.constants.Gender
import com.dradatro.android.login.google.GooglePeopleRepo
import com.dradatro.android.login.google.createGoogleLoginData
import com.dradatro.android.login.model.LoginRegistrationData
import com.dradatro.android.results.lite.R
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.Callable

// Reads gender and birthday from the People API (unless skipped) and builds the login data from them.
class GooglePeopleFetchCallable(
    val skipFetch: Boolean,
    private val repo: GooglePeopleRepo,
    private val account: GoogleSignInAccount
) : Callable<LoginRegistrationData> {

    override fun call(): LoginRegistrationData {
        // Both start null and are only filled in when the fetch runs and the response carries
        // usable values.
        var googleBirthdayValue: Long? = null
        var googleGenderValue: Gender? = null
        if (!skipFetch) {
            val transport = NetHttpTransport()
            val jsonFactory = JacksonFactory.getDefaultInstance()
            // The credential requests only the birthday read scope.
            val credential = GoogleAccountCredential.usingOAuth2(repo.context, listOf("https://www.googleapis.com/auth/user.birthday.read"))
            // Binds the credential to the signed-in account, so the token is obtained for that
            // user.
            credential.selectedAccount = account.account
            val service = PeopleService.Builder(transport, jsonFactory, credential)
                .setApplicationName(repo.context.getString(R.string.flavor_name))
                .build()

            // "people/me" is the authenticated user, and the mask limits the response to genders
            // and birthdays; execute blocks on the network, and any exception it throws leaves
            // call uncaught.
            val peopleFeed = service.people().get("people/me").setRequestMaskIncludeField("person.genders,person.birthdays").execute()

            if (peopleFeed != null && peopleFeed.genders != null) {
                // Only the first gender entry decides, since firstOrNull takes the first mapped
                // element even when it is null: ["Other","male"] gives PREFER_NOT_TO_SAY, while
                // ["unknown","male"] gives null.
                googleGenderValue = peopleFeed.genders
                    .map { it.value.lowercase(Locale.US) }
                    .map {
                        when (it) {
                            "male" -> Gender.MALE
                            "female" -> Gender.FEMALE
                            "other" -> Gender.PREFER_NOT_TO_SAY
                            else -> null
                        }
                    }.firstOrNull()
            }

            if (peopleFeed != null && peopleFeed.birthdays != null) {
                // Each birthday with year, month and day becomes local midnight in millis. Entries
                // missing any part, such as a birthday without a year, become null and are
                // filtered out, so the first complete one wins.
                googleBirthdayValue =peopleFeed.birthdays.map {
                    it.date?.let {
                        val year = it.year
                        val month = it.month
                        val day = it.day
                        if (year != null && month != null && day != null) {
                            Calendar.getInstance().apply {
                                set(Calendar.YEAR, year)
                                set(Calendar.MONTH, month - 1)
                                set(Calendar.DAY_OF_MONTH, day)
                                set(Calendar.HOUR_OF_DAY, 0)
                                set(Calendar.MINUTE, 0)
                                set(Calendar.SECOND, 0)
                                set(Calendar.MILLISECOND, 0)
                            }
                        } else {
                            null
                        }
                    }?.timeInMillis
                }.filterNotNull()
                    .firstOrNull()
            }
        }
        // The flag passed is true only when the fetch ran; the apply block then assigns gender and
        // birthDateMs, replacing whatever createGoogleLoginData set, even with null.
        return account.createGoogleLoginData(repo.context, !skipFetch).apply {
            gender = googleGenderValue
            birthDateMs = googleBirthdayValue
        }
    }
}
