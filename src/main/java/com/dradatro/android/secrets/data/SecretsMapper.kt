/*
 * Converts a network secret into the domain Secret, throwing IllegalArgumentException when its
 * token is null.
 */
package com.dradatro.android.secrets.data

import com.dradatro.android.network.appsecrets.data.domain.NetworkSecret
import com.dradatro.android.secrets.domain.Secret

internal fun NetworkSecret.toSecret() = Secret(
    token = token ?: throw IllegalArgumentException("${NetworkSecret::class.simpleName}'s token was null")
)
