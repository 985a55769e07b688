package com.lorvidex.latte

import com.lorvidex.latte.component.LatteComponentRegistration

/**
 * Registers compose rendering only; this never assigns a view factory.
 */
object CheckboxComponentRegistration : Function1<LatteComponentRegistration<*>, Unit> {
    override fun invoke(data: LatteComponentRegistration<*>) {
        data.run {
            componentType = "checkbox"
            composeFactory = LatteCheckboxLambda
        }
    }
}
