package com.dradatro.android.network.useraccounts.data.user.domain

import java.net.ConnectException
import java.net.UnknownHostException
import retrofit2.HttpException

/**
 * The account of a user: whether the email is confirmed and valid and the terms of service are
 * accepted. dataWasLoadedFromFallback tells values that stand in for an answer that failed.
 */
data class UserAccount(
    val emailConfirmed: Boolean,
    val emailValid: Boolean,
    val tosAccepted: Boolean = true,
    val dataWasLoadedFromFallback: Boolean = false
)

/**
 * A failed user accounts request: no connection, or another error (realException).
 */
class UserAccountsError(val type: Type, val realException: Throwable?) : Exception(realException) {
    enum class Type { NO_CONNECTION, OTHER }
}

fun Exception.toUserAccountsError(): UserAccountsError = when (this) {
    is UserAccountsError -> this
    is ConnectException, is UnknownHostException -> UserAccountsError(UserAccountsError.Type.NO_CONNECTION, this)
    else -> UserAccountsError(UserAccountsError.Type.OTHER, this)
}

/**
 * How a request to delete the account ended.
 */
enum class AccountDeletionResult { Created, DataExportInProgress, BadRequest, Forbidden, ServerError }

/**
 * 409: the user's data is being exported; 400 and 403 as such; anything else a server error.
 */
fun Exception.toAccountDeletionError(): AccountDeletionResult = when ((this as? HttpException)?.code()) {
    409 -> AccountDeletionResult.DataExportInProgress
    400 -> AccountDeletionResult.BadRequest
    403 -> AccountDeletionResult.Forbidden
    else -> AccountDeletionResult.ServerError
}
