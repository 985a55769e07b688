package com.dradatro.android.network.appsecrets.data.domain

/**
 * One secret of the app-secrets answer; the token may be missing (secrets.data.toSecret rejects that).
 */
data class NetworkSecret(
    val token: String?
)
