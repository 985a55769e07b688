package com.dradatro.android.network.users.data.loginstate.domain

/**
 * Body of the login state request: the email that is about to log in.
 */
data class LoginStateRequest(val email: String)
