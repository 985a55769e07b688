/*
 * Abstract EventDomain type with no members of its own, extended by subclasses.
 */
package com.dradatro.android.network.events.domain

abstract class ChallengeEventDomain : EventDomain {
}
