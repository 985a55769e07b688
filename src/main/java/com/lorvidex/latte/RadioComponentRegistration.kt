/*
 * Registers the "radio" component type with LatteRadioButtonLambda as its compose factory. No view
 * factory or enable flag is involved.
 */
package com.lorvidex.latte

import com.lorvidex.latte.component.LatteComponentRegistration
import com.lorvidex.latte.models.LatteRadioModel

object RadioComponentRegistration : Function1<LatteComponentRegistration<LatteRadioModel>, Unit> {
    override fun invoke(data: LatteComponentRegistration<LatteRadioModel>) {
        data.run {
            componentType = "radio"
            setComposeFactory(LatteRadioButtonLambda)
        }
    }
}
