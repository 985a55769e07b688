package com.dradatro.android.network.users.data.error

/**
 * The user has not confirmed the email address of the account yet.
 */
class EmailNotConfirmedException(message: String? = null) : Exception(message)
