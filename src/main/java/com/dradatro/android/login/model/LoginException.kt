/*
 * Carries a login failure's status code, provider and optional email as an unchecked exception.
 */
package com.dradatro.android.login.model

data class LoginException(
        val statusCode: Int,
        val loginProvider: String,
        val email: String? = null
) : RuntimeException()
