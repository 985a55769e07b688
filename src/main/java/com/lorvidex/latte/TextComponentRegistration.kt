package com.lorvidex.latte

import com.lorvidex.latte.component.LatteComponentRegistration

class TextComponentRegistration(
    private val enabled: Boolean
) : Function1<LatteComponentRegistration<*>, Unit> {
    override fun invoke(data: LatteComponentRegistration<*>) {
        data.run {
            componentType = "text"
            // When disabled, viewFactory is left untouched, so only compose rendering is
            // configured here.
            if (enabled) {
                viewFactory = TextComponentViewFactory
            }
            aliases = listOf("pressed")
            composeFactory = LatteTextLambda
            autoAnimate = false
        }
    }
}
