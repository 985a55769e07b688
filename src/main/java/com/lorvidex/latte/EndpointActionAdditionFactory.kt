/*
 * Builds the endpoint action addition from the held Application and the flow context's root
 * binding and list providers.
 */
package com.lorvidex.latte

import android.app.Application
import com.lorvidex.latte.actions.endpoint.EndpointActionAddition
import com.lorvidex.latte.context.LatteFlowContext

/**
 * Must be constructed with the Application, and every invoke passes that same instance.
 */
internal class EndpointActionAdditionFactory(private val application: Application) : (LatteFlowContext) -> EndpointActionAddition {
    override fun invoke(context: LatteFlowContext): EndpointActionAddition {
        return EndpointActionAddition(
            context = application,
            aggregateLatteBindingProvider = context.rootBindingProvider,
            aggregateListProvider = context.rootListProvider,
        )
    }
}
