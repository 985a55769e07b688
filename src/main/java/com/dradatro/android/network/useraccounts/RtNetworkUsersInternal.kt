/*
 * Binds UserAccountsCommunication through RtNetworkWrapper using the given configuration, and
 * implements UserAccountsEndpoint by forwarding each call unchanged to
 * communication.communicationInterface. The two suspend calls hand back the parsed structure
 * directly, while deletion hands back a Call for the caller to run.
 */
package com.dradatro.android.network.useraccounts

import com.dradatro.android.network.base.RtNetworkConfiguration
import com.dradatro.android.network.base.RtNetworkWrapper
import com.dradatro.android.network.useraccounts.data.user.AccountDeletionStructure
import com.dradatro.android.network.useraccounts.data.user.UserAccountStructure
import retrofit2.Call

class RtNetworkUsersInternal constructor(configuration: RtNetworkConfiguration) :
        RtNetworkWrapper<UserAccountsCommunication>(UserAccountsCommunication::class.java, configuration), UserAccountsEndpoint {

    override suspend fun getUserAccount(userGuid: String): UserAccountStructure =
            communication.communicationInterface.getUserAccount(userGuid)

    override suspend fun markTosAsAccepted(userGuid: String, userAccount: UserAccountStructure): UserAccountStructure =
            communication.communicationInterface.markTosAsAccepted(userGuid, userAccount)

    /**
     * The Call is returned without being executed, so the request starts only when the caller runs
     * it, as RtNetworkUserAccounts does with await.
     */
    override fun deleteAccount(userGuid: String): Call<AccountDeletionStructure?> {
        return communication.communicationInterface.deleteAccount(userGuid)
    }
}
