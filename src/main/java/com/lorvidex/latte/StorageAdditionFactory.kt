/*
 * Creates a StorageAddition for each flow context. It combines the Application held since
 * construction with that context's root binding provider and coroutine scope.
 */
package com.lorvidex.latte

import android.app.Application

import com.lorvidex.latte.additions.storage.StorageAddition
import com.lorvidex.latte.context.LatteFlowContext

class StorageAdditionFactory(private val application: Application) :
    Function1<LatteFlowContext, Any> {
    override fun invoke(context: LatteFlowContext): Any {
        return StorageAddition(
            application,
            context.rootBindingProvider,
            context.coroutineScope,
        )
    }
}
