/*
 * A data-free singleton action whose binding step is a no-op returning itself.
 */
package com.lorvidex.events.latte.actions

import com.lorvidex.latte.actions.LatteAction

object JoinWaitlistAction : LatteAction {
  override suspend fun processBindings(transform: suspend (String) -> Any?): LatteAction = this
}
