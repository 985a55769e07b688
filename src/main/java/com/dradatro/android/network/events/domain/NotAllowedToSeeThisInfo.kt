/*
 * Declares one shared exception instance with no message or cause, so each throw reuses the stack
 * trace captured when it was created.
 */
package com.dradatro.android.network.events.domain

object NotAllowedToSeeThisInfo : Exception()
