/*
 * Registers the "card" type by assigning fields directly. It marks a compose factory as present
 * and installs no-op rendering instructions and a no-op compose lambda.
 */
package com.lorvidex.latte

import com.lorvidex.latte.component.LatteComponentRegistration

object CardComponentRegistration : Function1<LatteComponentRegistration<*>, Unit> {
    override fun invoke(data: LatteComponentRegistration<*>) {
        data.run {
            componentType = "card"
            hasComposeFactory = true
            viewRenderingInstructionsFactory = NoopRenderingInstructionsFactory
            composeFactory = NoOpLambdaFirst
        }
    }
}
