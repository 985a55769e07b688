package com.lorvidex.latte

import com.lorvidex.latte.component.LatteComponentRegistration

class TextBoxComponentRegistration(
    private val enabled: Boolean
) : Function1<LatteComponentRegistration<*>, Unit> {
    override fun invoke(data: LatteComponentRegistration<*>) {
        data.run {
            componentType = "textbox"
            aliases = listOf("length")
            // viewFactory is assigned only when enabled; otherwise it keeps whatever value it
            // already had.
            if (enabled) {
                viewFactory = TextBoxViewFactory
            }
            composeFactory = LatteTextBoxLambda
        }
    }
}
