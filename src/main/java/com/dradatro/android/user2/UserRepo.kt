package com.dradatro.android.user2

import at.dradatro.server.comm.resources.data.user.MeResponse
import com.dradatro.android.constants.Ability
import com.dradatro.android.constants.Gender
import com.dradatro.android.user2.accessor.DefaultUserPropertyAccessor
import com.dradatro.android.user2.accessor.DelegatedUserPropertyAccessor
import com.dradatro.android.user2.accessor.ListUserPropertyAccessor
import com.dradatro.android.user2.accessor.MutableDelegatedUserPropertyAccessor
import com.dradatro.android.user2.accessor.MutableUserProperty
import com.dradatro.android.user2.accessor.UserLoggedInProperty
import com.dradatro.android.user2.accounthandler.DeviceAccountDataSource
import com.dradatro.android.user2.calculation.Calculator
import com.dradatro.android.user2.datasource.UploadUserDataListener
import com.dradatro.android.user2.datasource.UserDataHelper
import com.dradatro.android.user2.datasource.UserLocalDataSource
import com.dradatro.android.user2.datasource.UserRemoteDataSource
import com.dradatro.android.user2.init.UserInitializer
import com.dradatro.android.user2.util.UserDataHandler
import com.lorvidex.mobile.sso.deviceaccount.DeviceAccountUserProfile
import com.lorvidex.mobile.sso.token.TokenSet
import java.io.File
import java.util.Calendar
import kotlin.coroutines.suspendCoroutine
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

/**
 * The logged-in user: one accessor per persisted property (stored under the keys of the legacy
 * user preferences, so that [UserInitializer] can migrate them), the tokens held by the device
 * account, and the login, logout, pull and push of the user data.
 */
class UserRepo(
    private val userInitializer: UserInitializer,
    private val dataHandler: UserDataHandler,
    private val userLocalDataSource: UserLocalDataSource,
    private val userRemoteDataSource: UserRemoteDataSource,
    val deviceAccountDataSource: DeviceAccountDataSource
) {
    private val accessors = mutableListOf<DefaultUserPropertyAccessor<*>>()

    private fun <T : Any> property(key: String, valueClass: KClass<T>, defaultValue: T) =
        DefaultUserPropertyAccessor(key, valueClass, defaultValue, userLocalDataSource).also { accessors.add(it) }

    val initializer: UserInitializer
        get() = userInitializer

    /**
     * The persisted properties, handed to the initializer at app start.
     */
    val userProperties: Lazy<List<DefaultUserPropertyAccessor<*>>> = lazy { accessors.toList() }

    @JvmField val userId = property("userId", Long::class, -1L)
    @JvmField val guid = property("guid", String::class, "")
    @JvmField val uidToken = property("uidt", String::class, "")
    @JvmField val email = property("EMail", String::class, "")
    @JvmField val loginType = property("LoginType", Int::class, 1)
    @JvmField val firstName = property("FirstName", String::class, "")
    @JvmField val lastName = property("LastName", String::class, "")
    @JvmField val height = property("Height", Float::class, 1.7f)
    @JvmField val weight = property("Weight", Float::class, 70.0f)
    @JvmField val gender = property("Gender", Gender::class, Gender.PREFER_NOT_TO_SAY)
    @JvmField val membershipStatus = property("membershipStatus", String::class, "basic")
    @JvmField val paymentProvider = property("paymentProvider", String::class, "")
    @JvmField val goldSince = property("goldSince", Long::class, -1L)
    @JvmField val birthdate = property("Birthdate", Calendar::class, Calendar.getInstance())
    @JvmField val birthdayEstimated = property("birthdayEstimated", Boolean::class, false)
    @JvmField val hasBirthday = property("hasBirthday", Boolean::class, false)
    @JvmField val countryCode = property("CountryCode", String::class, "AT")
    @JvmField val avatarUrl = property("AvatarUrl", String::class, "")
    @JvmField val avatarUpdatedAt = property("AvatarUpdatedAt", Long::class, 0L)
    @JvmField val backgroundImageUrl = property("backgroundImageUrl", String::class, "")
    @JvmField val backgroundImageUpdatedAt = property("BackgroundImageUpdatedAt", Long::class, 0L)
    @JvmField val biography = property("biography", String::class, "")
    @JvmField val jalriNoConnected = property("MY_FITNESS_PAL_CONNECTED", Boolean::class, false)
    @JvmField val docomoContractStatus = property("docomoContractStatus", Int::class, -1)
    @JvmField val googleFitConnected = property("GOOGLE_FIT_CONNECTED", Boolean::class, false)
    @JvmField val googleFitSyncStart = property("googleFitSyncStart", Long::class, Long.MAX_VALUE)
    @JvmField val googleDradatroConnected = property("GOOGLE_DRADATRO_CONNECTED", Boolean::class, false)
    @JvmField val isGarminConnected = property("isGarminConnected", Boolean::class, false)
    @JvmField val isPolarConnected = property("isPolarConnected", Boolean::class, false)
    @JvmField val isDefaultWeight = property("isDefaultWeight", Boolean::class, true)
    @JvmField val isDefaultHeight = property("isDefaultHeight", Boolean::class, true)
    @JvmField val isDefaultActivityLevel = property("isDefaultActivityLevel", Boolean::class, false)
    @JvmField val activityLevel = property("ActivityLevel", Int::class, 4)
    @JvmField val bodyFatPercentage = property("BodyFatPercentage", Float::class, -1.0f)
    @JvmField val agbAccepted = property("agbAccepted", Boolean::class, false)
    @JvmField val unitSystem = property("UnitSystem", UnitSystemDistance::class, UnitSystemDistance.DEFAULT)
    @JvmField val unitSystemTemperature =
        property("UnitSystemTemperature", UnitSystemTemperature::class, UnitSystemTemperature.DEFAULT)
    @JvmField val unitSystemWeight = property("UnitSystemWeight", UnitSystemWeight::class, UnitSystemWeight.DEFAULT)
    @JvmField val createdAt = property("createdAt", Long::class, -1L)
    @JvmField val isGoldUser = property("IsGoldUser", Boolean::class, false)
    @JvmField val premiumValidFrom = property("premiumValidFrom", Long::class, 0L)
    @JvmField val premiumValidTo = property("premiumValidTo", Long::class, 0L)
    @JvmField val isEmailConfirmed = property("isEmailConfirmed", Boolean::class, false)
    @JvmField val isEmailValid = property("emailValid", Boolean::class, false)
    @JvmField val isDradatroEmployee = property("isDradatroEmployee", Boolean::class, false)
    @JvmField val aicMigrationState = property("aicMigrationState", AicMigrationState::class, AicMigrationState.UNKNOWN)
    @JvmField val lastSampleSyncCompletedAtLocal = property("lastSampleSyncCompletedAtLocal", Long::class, -1L)
    @JvmField val requiresMissingData = property("requiresMissingData", Boolean::class, false)
    @JvmField val showSsoSnackbar = property("showSsoSnackbar", Boolean::class, false)

    @JvmField val abilities: MutableUserProperty<List<Ability>> = ListUserPropertyAccessor("abilities", Ability::class, "#", userLocalDataSource)

    @JvmField val loggedIn = UserLoggedInProperty(userLocalDataSource)

    /**
     * The tokens live in the device account of the user's guid, not in the property store.
     */
    @JvmField val tokenSet = MutableDelegatedUserPropertyAccessor(
        onGetValue = { deviceAccountDataSource.getTokenSet(guid()) ?: TokenSet("", "", 0L, "", 0L) },
        onGetFlow = { deviceAccountDataSource.getTokenSetFlow(guid()).filterNotNull() },
        onSet = { deviceAccountDataSource.updateToken(guid(), it) },
        isDefault = { deviceAccountDataSource.getTokenSet(guid()) == null }
    )

    @JvmField val accessToken = DelegatedUserPropertyAccessor(
        onGetValue = { tokenSet().accessToken },
        onGetFlow = { tokenSet.flow.map { it.accessToken } }
    )

    @JvmField val age = DelegatedUserPropertyAccessor(
        onGetValue = { ageOf(birthdate()) },
        onGetFlow = { birthdate.flow.map { ageOf(it) } }
    )

    /** The basal metabolic rate (kcal a day) from height, weight, age and gender. */
    @JvmField val bmr = DelegatedUserPropertyAccessor(
        onGetValue = { Calculator.calculateBasalMetabolicRate(height(), weight(), age(), gender()) },
        onGetFlow = {
            combine(height.flow, weight.flow, birthdate.flow, gender.flow) { h, w, b, g ->
                Calculator.calculateBasalMetabolicRate(h, w, ageOf(b), g)
            }
        }
    )

    /** Logged in with Facebook: login type 2 (as the legacy user's isFacebookLogin and DeviceAccountHandler map it). */
    @JvmField val isLoggedInWithFacebook = DelegatedUserPropertyAccessor(
        onGetValue = { loginType() == 2 },
        onGetFlow = { loginType.flow.map { it == 2 } }
    )

    // the same properties under the names that other callers use
    @JvmField val isFacebookConnected = isLoggedInWithFacebook
    @JvmField val id = userId
    @JvmField val uidt = uidToken
    @JvmField val uniqueId = uidToken
    @JvmField val country = countryCode
    @JvmField val isPremium = isGoldUser
    @JvmField val isEmployee = isDradatroEmployee
    @JvmField val isUserLoggedIn = loggedIn
    @JvmField val isLoggedIn = loggedIn
    @JvmField val accountTypeId = loginType

    /**
     * State events of the user: 0 login, 1 update, 2 logout, 3 logout of an expired session,
     * 4 registration.
     */
    @JvmField val syncState = MutableStateFlow(-1)
    val syncStateFlow: StateFlow<Int> get() = syncState
    @JvmField val loginStep = MutableStateFlow(0)
    @JvmField val loginCompleted = MutableStateFlow(false)
    @JvmField val meResponseFlow = MutableSharedFlow<MeResponse>(replay = 1)
    @JvmField val updatesFlow = MutableSharedFlow<Unit>(replay = 1)

    /**
     * Makes the device account's user the logged-in user and loads the user data from the server.
     */
    suspend fun loginUsingActiveDeviceAccount(profile: DeviceAccountUserProfile? = null) {
        val account = profile ?: deviceAccountDataSource.getActiveDeviceAccount() ?: return
        userLocalDataSource.insertUser(account.userId) {
            guid.set(account.userId)
            email.set(account.email)
            account.firstName?.let { firstName.set(it) }
            account.lastName?.let { lastName.set(it) }
            account.avatarUrl?.let { avatarUrl.set(it) }
        }
        pull(true)
        syncState.value = 0
    }

    /**
     * Loads the user from the server and stores it. False when logged out or when the load fails;
     * a load skipped by the refresh interval counts as done.
     */
    suspend fun pull(useRefreshIntervalOnFirstCall: Boolean): Boolean {
        if (!loggedIn()) return false
        val meResponse = try {
            userRemoteDataSource.loadUserInfo(guid(), useRefreshIntervalOnFirstCall)
        } catch (e: Exception) {
            return false
        } ?: return true
        dataHandler.applyUserData(this, meResponse.userInfo.userData)
        meResponseFlow.emit(meResponse)
        syncState.value = 1
        return true
    }

    /**
     * Sends the local user data to the server.
     */
    suspend fun push() {
        val userData = dataHandler.buildUserData(this)
        suspendCoroutine<Unit> { continuation ->
            UserServiceLocator.webserviceDelegator.uploadUserData(UserDataHelper(userData), UploadUserDataListener(continuation))
        }
        updatesFlow.emit(Unit)
    }

    suspend fun updateUser() = push()

    /**
     * Uploads the file as the avatar of the user.
     */
    suspend fun uploadAvatarPhoto(file: File) = UserRemoteDataSource.uploadUserAvatar2(file, guid())

    /**
     * Uploads the file as the profile background image of the user.
     */
    suspend fun uploadBackgroundImage(file: File) = UserRemoteDataSource.uploadBackgroundImage(file, guid())

    /** Whether a property was written since the last [clearChanges] (the profile screen sends its edits then). */
    fun hasChanged() = accessors.any { it.changed }

    fun clearChanges() = accessors.forEach { it.changed = false }

    suspend fun logout(forceClear: Boolean) = clearUserData(forceClear)

    /**
     * Logs the user out: removes the device account when [forceClear] is set and deactivates the
     * local user.
     */
    suspend fun clearUserData(forceClear: Boolean = false, logoutExpiredSession: Boolean = false) {
        if (forceClear) {
            deviceAccountDataSource.deleteAccount(guid())
        }
        userLocalDataSource.deactivateUser()
        syncState.value = if (logoutExpiredSession) 3 else 2
    }

    private fun ageOf(birthdate: Calendar): Int {
        val now = Calendar.getInstance()
        var age = now.get(Calendar.YEAR) - birthdate.get(Calendar.YEAR)
        if (now.get(Calendar.MONTH) < birthdate.get(Calendar.MONTH) ||
            (now.get(Calendar.MONTH) == birthdate.get(Calendar.MONTH) &&
                now.get(Calendar.DAY_OF_MONTH) < birthdate.get(Calendar.DAY_OF_MONTH))) age--
        return age
    }
}
