/*
 * Sealed exception hierarchy with two singleton cases that callers can match exhaustively.
 */
package com.dradatro.android.network.achievements.domain

sealed class Errors : Exception() {
    object UserNotFound : Errors()
    object NotAllowedToSeeThisInfo : Errors()
}
