/*
 * Declares the Retrofit routes for one user's account, each keyed by the GUID substituted into the
 * path. The GET and PATCH calls are suspend functions that return the parsed structure, while
 * deletion returns a Call.
 */
package com.dradatro.android.network.useraccounts

import com.dradatro.android.network.useraccounts.data.user.AccountDeletionStructure
import com.dradatro.android.network.useraccounts.data.user.UserAccountStructure
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

interface UserAccountsEndpoint {

    @GET("user_accounts/v1/users/{userGuid}/user_account")
    suspend fun getUserAccount(@Path("userGuid") userGuid: String): UserAccountStructure

    @PATCH("user_accounts/v1/users/{userGuid}/user_account")
    suspend fun markTosAsAccepted(@Path("userGuid") userGuid: String, @Body userAccount: UserAccountStructure): UserAccountStructure

    /**
     * POST carries no request body, so the GUID in the path alone identifies the account to
     * delete.
     */
    @POST("user_accounts/v1/users/{userGuid}/account_deletion")
    fun deleteAccount(@Path("userGuid") userGuid: String): Call<AccountDeletionStructure?>
}
