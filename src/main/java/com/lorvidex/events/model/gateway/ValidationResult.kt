/*
 * Validation outcome: Ok has no message, and OutOfRange exposes its reason as message.
 */
package com.lorvidex.events.model.gateway

sealed class ValidationResult(open val message: String? = null) {
  class Ok : ValidationResult()

  sealed class Error : ValidationResult() {
    data class OutOfRange(val reason: String) : Error() {
      override val message = reason
    }
  }
}
