/*
 * Restores a login from block store data. It checks the data is still valid, trades its refresh
 * token with the backend for a new token, then saves the user locally and creates a device account
 * from the fresh tokens. The steps run in that order, so nothing is saved when validation or the
 * refresh request throws.
 */
package com.dradatro.android.login.blockstore

import at.dradatro.server.comm.resources.data.auth.v2.LoginV2Response
import at.dradatro.server.comm.resources.data.user.UserData
import com.lorvidex.mobile.sso.token.TokenSet
import com.dradatro.android.network.users.RtNetworkUsers
import com.dradatro.android.network.users.data.oauth2.domain.Token
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.user2.accounthandler.DeviceAccountDataSource
import com.dradatro.android.user2.datasource.UserLocalDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoginViaBlockStoreUseCase(private val userRepo: UserRepo) {

    private val userLocalDataSource: UserLocalDataSource = UserServiceLocator.getUserLocalDataSource()
    private val deviceAccountDataSource: DeviceAccountDataSource = UserServiceLocator.getDeviceAccountDataSource()

    @Throws(IllegalArgumentException::class)
    suspend operator fun invoke(blockStoreData: BlockStoreData) {
        // Invalid data is rejected before any network call is made.
        if (!blockStoreData.isValid) {
            throw IllegalArgumentException("Token expired or data in block store invalid")
        }

        val freshData = requestNewAuthToken(blockStoreData)

        saveLoginData(freshData, blockStoreData)
    }

    /**
     * Runs on Dispatchers.IO so the execute() call stays off the caller's dispatcher. Only the
     * stored refresh token and token type are sent.
     */
    private suspend fun requestNewAuthToken(data: BlockStoreData) = withContext(Dispatchers.IO) {
        //call backend to refresh token
        val refreshData = Token(
            refreshToken = data.refreshToken,
            tokenType = data.tokenType)

        val userConnection = RtNetworkUsers.refreshToken(refreshData).execute()
        // The body is cast straight to Token, so a null or differently typed body throws here and
        // saveLoginData is never reached.
        val loginResponse = userConnection.body() as Token
        return@withContext loginResponse
    }

    private suspend fun saveLoginData(loginResponse: Token, existingFreshData: BlockStoreData) {
        val loginType = existingFreshData.loginType

        val accessToken = requireNotNull(loginResponse.accessToken) { "Access token in blockstore not valid" }
        // The new refresh token wins, and the stored one is kept if the backend sent none: a null
        // response token with stored "r1" gives "r1", and both null throws. A missing expiry
        // becomes 0 and a missing type becomes "Bearer".
        val refreshToken = loginResponse.refreshToken ?: existingFreshData.refreshToken ?: throw IllegalArgumentException("Refresh token in blockstore not valid")
        val expiresIn = loginResponse.expiresIn ?: 0L
        val tokenType = loginResponse.tokenType ?: "Bearer"

        // The user is inserted under the string form of userId, and the lambda sets the login
        // type, guid and id on the user repo.
        userLocalDataSource.insertUser(existingFreshData.userId.toString()) {
            userRepo.loginType.set(loginType)
            userRepo.guid.set(existingFreshData.guid)
            userRepo.userId.set(existingFreshData.userId)
        }

        val tokenSet = TokenSet(
            accessToken,
            refreshToken,
            expiresIn,
            tokenType,
            System.currentTimeMillis())
        // The response repeats the same token values and holds user data that takes only id and
        // guid from the block store. Email and names are empty, and both default flags are true.
        val handlerLoginResponse = LoginV2Response()
        handlerLoginResponse.accessToken = accessToken
        handlerLoginResponse.refreshToken = refreshToken
        handlerLoginResponse.expiresIn = expiresIn
        handlerLoginResponse.tokenType = tokenType
        val userData = UserData()
        userData.id = existingFreshData.userId.toInt()
        userData.guid = existingFreshData.guid
        userData.email = ""
        userData.isDefaultHeight = true
        userData.isDefaultWeight = true
        userData.firstName = ""
        userData.lastName = ""
        handlerLoginResponse.me = userData

        // The device account is keyed by guid and uses gender PREFER_NOT_TO_SAY.
        deviceAccountDataSource.createDeviceAccount(existingFreshData.guid,
            tokenSet,
            com.lorvidex.mobile.sso.deviceaccount.Gender.PREFER_NOT_TO_SAY,
            null,
            handlerLoginResponse,
            loginType)
    }
}
