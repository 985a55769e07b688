package com.lorvidex.latte

import com.lorvidex.latte.component.LatteComponentRegistration

/**
 * Registers compose rendering only; this never assigns a view factory.
 */
object RadioComponentRegistration : Function1<LatteComponentRegistration<*>, Unit> {
    override fun invoke(data: LatteComponentRegistration<*>) {
        data.run {
            componentType = "radio"
            composeFactory = LatteRadioButtonLambda
        }
    }
}
