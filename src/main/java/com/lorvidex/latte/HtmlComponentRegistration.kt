package com.lorvidex.latte

import com.lorvidex.latte.component.LatteComponentRegistration

class HtmlComponentRegistration(
    private val enabled: Boolean
) : Function1<LatteComponentRegistration<*>, Unit> {
    override fun invoke(data: LatteComponentRegistration<*>) {
        data.run {
            componentType = "html"
            // Without the flag, only compose rendering is configured and viewFactory keeps its
            // prior value.
            if (enabled) {
                viewFactory = HtmlViewFactory
            }
            composeFactory = LatteHtmlLambda
        }
    }
}
