/*
 * Registers the "checkbox" component type with only a compose factory. Unlike several other
 * registrations here, it sets no view factory and takes no enable flag.
 */
package com.lorvidex.latte

import com.lorvidex.latte.component.LatteComponentRegistration
import com.lorvidex.latte.models.LatteCheckBoxModel

object CheckboxComponentRegistration : Function1<LatteComponentRegistration<LatteCheckBoxModel>, Unit> {
    override fun invoke(data: LatteComponentRegistration<LatteCheckBoxModel>) {
        data.run {
            componentType = "checkbox"
            setComposeFactory(LatteCheckboxLambda)
        }
    }
}
