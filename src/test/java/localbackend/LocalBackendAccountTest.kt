package localbackend

import com.dradatro.android.abilities.network.RtNetworkAbilities
import com.dradatro.android.abilities.network.domain.Ability
import com.dradatro.android.login.errorhandling.LoginErrorHandler
import com.dradatro.android.login.errorhandling.UnknownLoginError
import com.dradatro.android.login.model.LoginException
import com.dradatro.android.login.registration.RegistrationMode
import com.dradatro.android.marketingconsent.v2.MarketingConsentRepo
import com.dradatro.android.network.useraccounts.RtNetworkUserAccounts
import com.dradatro.android.network.useraccounts.data.user.domain.AccountDeletionResult
import com.dradatro.android.network.useraccounts.data.user.domain.UserAccountsError
import com.dradatro.android.network.users.consent.RtNetworkConsents
import com.dradatro.android.network.users.consent.data.domain.v2.ConsentType
import com.dradatro.android.network.users.consent.data.domain.v2.MarketingConsentAcceptance
import com.dradatro.android.user2.util.UserDataValidators
import com.dradatro.android.useraccounts.RtUserAccounts
import com.dradatro.android.useraccounts.util.UserAccountTrackingAttributes
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.HttpException
import java.util.Calendar

/** Registration constraints, terms of service, marketing consents and abilities through the app's own code. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BackendTestApplication::class)
class LocalBackendAccountTest {

    private val store get() = BackendTestApplication.backend.store
    private val tracking = UserAccountTrackingAttributes("LocalBackendAccountTest", "test", "test")

    private fun yearsAgo(years: Int) = Calendar.getInstance().apply { add(Calendar.YEAR, -years) }

    @Test
    fun registrationConstraints() = runBlocking {
        store.minAgeByCountry["JP"] = 13
        val tooYoung = UserDataValidators.isValidBirthDate(yearsAgo(14), "AT")
        assertFalse(tooYoung.isValid)
        assertEquals(16, tooYoung.requiredMinAge)
        assertTrue(UserDataValidators.isValidBirthDate(yearsAgo(14), "JP").isValid)

        // the server keeps the rule too: the app shows its error for a registration it did not check
        val answer = login(newEmail(), "Secret#123", register = true) // born 1990 in AT: old enough
        assertFalse(answer.failed)
        store.minAgeByCountry["AT"] = 99
        try {
            val refused = login(newEmail(), "Secret#123", register = true)
            assertEquals(400, refused.code)
            assertTrue(LoginErrorHandler.toLoginError(RegistrationMode.EMAIL, LoginException(refused.code, "DRADATRO", ""), true) is UnknownLoginError)
        } finally {
            store.minAgeByCountry.remove("AT")
        }
    }

    @Test
    fun termsOfService() = runBlocking {
        val registered = registerAndUseToken()
        val guid = registered.me.guid
        assertTrue(RtUserAccounts.fetchTosInfo(guid, true, tracking).tosAccepted) // accepted at registration

        storedUser(registered).tosAcceptedAt = null // terms updated since
        assertFalse(RtNetworkUserAccounts.getUserAccount(guid).tosAccepted)
        assertEquals(RtUserAccounts.TosRequestResult.SUCCESS, RtUserAccounts.acceptTos(guid, tracking))
        val account = RtNetworkUserAccounts.getUserAccount(guid)
        assertTrue(account.tosAccepted)
        assertTrue(account.emailValid)
        assertFalse(account.emailConfirmed)

        val other = registerAndUseToken()
        try {
            RtNetworkUserAccounts.getUserAccount(guid)
            throw AssertionError("another user's account was read")
        } catch (e: UserAccountsError) {
            assertEquals(403, (e.realException as HttpException).code())
        }
        assertEquals(RtUserAccounts.TosRequestResult.ERROR, RtUserAccounts.acceptTos(guid, tracking))
        assertTrue(RtNetworkUserAccounts.getUserAccount(other.me.guid).tosAccepted)
    }

    @Test
    fun marketingConsentsAndAbilities() = runBlocking {
        val registered = registerAndUseToken()
        val guid = registered.me.guid
        val definitions = MarketingConsentRepo().fetchConsentDefinitions("at", "de") // no German texts: English
        val newsletter = definitions.single()
        assertEquals(ConsentType.MARKETING_EMAIL_HEART, newsletter.type)
        assertEquals("en", newsletter.language)
        assertTrue(RtNetworkConsents.getMarketingAcceptances2(guid).isEmpty())

        MarketingConsentRepo().uploadConsentAcceptances(guid, listOf(MarketingConsentAcceptance(newsletter.id, newsletter.type, true)))
        assertEquals(listOf(MarketingConsentAcceptance(newsletter.id, ConsentType.MARKETING_EMAIL_HEART, true)), RtNetworkConsents.getMarketingAcceptances2(guid))
        try {
            RtNetworkConsents.updateConsentV2(guid, listOf(MarketingConsentAcceptance("no-such-consent", ConsentType.EVERYTHING, true)))
            throw AssertionError("a consent to nothing was stored")
        } catch (e: HttpException) {
            assertEquals(400, e.code())
        }

        // the abilities the app syncs at its start: none for a new user, then what the user was given
        assertTrue(RtNetworkAbilities.fetchAbilities(guid).isEmpty())
        storedUser(registered).abilities["noAds"] = true
        assertEquals(listOf(Ability("noAds", true)), RtNetworkAbilities.fetchAbilities(guid))
    }

    /** Job 41: the account deletion that ManageAccountViewModel asks for, of the user's own account only. */
    @Test
    fun accountDeletion() = runBlocking {
        val other = registerAndUseToken()
        val email = newEmail()
        val registered = registerAndUseToken(email)
        assertEquals(AccountDeletionResult.Forbidden, RtNetworkUserAccounts.deleteAccount(other.me.guid))
        assertEquals(AccountDeletionResult.Created, RtNetworkUserAccounts.deleteAccount(registered.me.guid))
        assertNull(store.find(registered.me.guid))
        assertTrue(login(email, "Secret#123").failed) // the account is gone
    }
}
