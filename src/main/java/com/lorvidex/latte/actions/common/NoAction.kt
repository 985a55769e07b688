/*
 * Placeholder action whose binding pass returns the same singleton unchanged.
 */
package com.lorvidex.latte.actions.common

import com.lorvidex.latte.actions.LatteAction

public object NoAction : LatteAction {
    override suspend fun processBindings(call: suspend (String) -> Any?): LatteAction = this
}
