/*
 * Registers the "text" component type with one alias and its compose factory. It adds
 * TextComponentViewFactory only when enabled and switches automatic animation off.
 */
package com.lorvidex.latte

import com.lorvidex.latte.component.LatteComponentRegistration
import com.lorvidex.latte.models.LatteTextModel

class TextComponentRegistration(
    private val enabled: Boolean
) : Function1<LatteComponentRegistration<LatteTextModel>, Unit> {
    override fun invoke(data: LatteComponentRegistration<LatteTextModel>) {
        data.run {
            componentType = "text"
            if (enabled) {
                setViewFactory(TextComponentViewFactory)
            }
            aliases = listOf("pressed")
            setComposeFactory(LatteTextLambda)
            // autoAnimate is set to false for text whatever the enable flag is.
            autoAnimate = false
        }
    }
}
