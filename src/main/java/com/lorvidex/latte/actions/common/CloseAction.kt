/*
 * Stateless single-instance action with no bindings; processBindings returns the same object.
 */
package com.lorvidex.latte.actions.common

import com.lorvidex.latte.actions.LatteAction

object CloseAction : LatteAction {
    override suspend fun processBindings(callback: suspend (String) -> Any?): LatteAction {
        return this
    }
}
