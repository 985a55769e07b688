/*
 * Domain value holding a secret's token, which the mapper guarantees is non-null.
 */
package com.dradatro.android.secrets.domain

data class Secret(
    val token: String
)
