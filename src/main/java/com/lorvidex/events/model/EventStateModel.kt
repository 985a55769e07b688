/*
 * Models the closed set of states an event can be in, so a when over it can be exhaustive without
 * an else branch. Some states carry dates or flags that may be null, and others are single shared
 * objects. Two states write their own equality, hashing and text instead of being data classes.
 * The countdown state fixes participation to true.
 */
package com.lorvidex.events.model

import com.lorvidex.events.data.EventAction
import java.util.Date

sealed class EventStateModel {
  data class Open(
    val refreshDate: Date?,
    val participating: Boolean
  ) : EventStateModel()

  class CountDown(val drawDate: Date?) : EventStateModel() {
    @Suppress("PrivatePropertyName")
    internal val participating = true

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is CountDown) return false
      if (drawDate != other.drawDate) return false
      return participating == other.participating
    }

    override fun hashCode(): Int {
      // With a null draw date this gives 0 * 31 + 1 = 1. Since participating never changes, only
      // drawDate varies the hash.
      val result = (drawDate?.hashCode() ?: 0) * 31
      return result + if (participating) 1 else 0
    }

    override fun toString(): String {
      return "CountDown(drawDate=$drawDate, participating=$participating)"
    }
  }

  // Constructor takes the deadline first; equality, hash and text list participation first.
  class WaitingList(
    val signupDeadline: Date?,
    val participating: Boolean
  ) : EventStateModel() {

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is WaitingList) return false
      if (participating != other.participating) return false
      if (signupDeadline != other.signupDeadline) return false
      return true
    }

    override fun hashCode(): Int {
      // Example: participating true and no deadline gives 1 * 31 + 0 = 31.
      val result = (if (participating) 1 else 0) * 31
      return result + (signupDeadline?.hashCode() ?: 0)
    }

    override fun toString(): String {
      return "WaitingList(participating=$participating, signupDeadline=$signupDeadline)"
    }
  }

  data class Won(
    val canLeave: Boolean,
    val refreshTime: Date?,
    val action: EventAction?
  ) : EventStateModel()
  data class Published(val signUpStartDate: Date? = null) : EventStateModel()
  /**
   * Singletons: every reference is the same instance, so equality is identity.
   */
  object Closed : EventStateModel()
  object Draw : EventStateModel()
  object Lost : EventStateModel()
}
