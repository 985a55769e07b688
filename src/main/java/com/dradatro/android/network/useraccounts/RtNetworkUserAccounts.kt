/*
 * Runs the user-account requests and converts their outcomes into domain values. Every method
 * fetches the RtNetworkUsersInternal service through RtNetworkWrapper.get on each call, sends the
 * request and maps the reply. Deletion reports failure as a returned AccountDeletionResult,
 * whereas account lookup and ToS acceptance return a UserAccount and throw a converted exception
 * on failure.
 */
package com.dradatro.android.network.useraccounts

import com.dradatro.android.network.base.RtNetworkWrapper
import com.dradatro.android.network.useraccounts.data.user.UserAccountStructure
import com.dradatro.android.network.useraccounts.data.user.domain.AccountDeletionResult
import com.dradatro.android.network.useraccounts.data.user.domain.UserAccount
import com.dradatro.android.network.useraccounts.data.user.domain.toAccountDeletionError
import com.dradatro.android.network.useraccounts.data.user.domain.toUserAccountsError
import retrofit2.await

object RtNetworkUserAccounts {

    suspend fun deleteAccount(userGuid: String): AccountDeletionResult {
        return try {
            val usersCommunication: RtNetworkUsersInternal = RtNetworkWrapper.get(RtNetworkUsersInternal::class.java)
            // await of a nullable body accepts an empty body, so success depends only on the status; a
            // non-2xx response throws HttpException into the catch.
            usersCommunication.deleteAccount(userGuid).await()

            // Created is returned once await completes without throwing, and the response body is
            // never read.
            AccountDeletionResult.Created
        } catch (exception: Exception) {
            exception.toAccountDeletionError()
        }
    }

    suspend fun getUserAccount(userGuid: String): UserAccount {
        try {
            val usersCommunication: RtNetworkUsersInternal = RtNetworkWrapper.get(RtNetworkUsersInternal::class.java)
            return usersCommunication.getUserAccount(userGuid).toUserAccount()
        } catch (throwable: Exception) {
            // Any Exception from the service lookup, the request or toUserAccount is converted by
            // toUserAccountsError before being rethrown.
            throw throwable.toUserAccountsError()
        }
    }

    suspend fun markTosAsAccepted(tosAcceptedAt: Long, userGuid: String): UserAccount {
        try {
            val usersCommunication: RtNetworkUsersInternal = RtNetworkWrapper.get(RtNetworkUsersInternal::class.java)
            // Builds the PATCH body from the GUID and acceptance time, and the server's reply
            // becomes the returned account.
            val userAccount = UserAccountStructure.createFromToSAcceptedAt(userGuid, tosAcceptedAt)
            return usersCommunication.markTosAsAccepted(userGuid, userAccount).toUserAccount()
        } catch (throwable: Exception) {
            throw throwable.toUserAccountsError()
        }
    }
}
