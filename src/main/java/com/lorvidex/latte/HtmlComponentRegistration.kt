/*
 * Registers the "html" component type. The compose factory is always set, and HtmlViewFactory is
 * added as the view factory only when the enabled flag is true.
 */
package com.lorvidex.latte

import com.lorvidex.latte.component.LatteComponentRegistration
import com.lorvidex.latte.models.LatteHtmlModel

class HtmlComponentRegistration(
    private val enabled: Boolean
) : Function1<LatteComponentRegistration<LatteHtmlModel>, Unit> {
    override fun invoke(data: LatteComponentRegistration<LatteHtmlModel>) {
        data.run {
            componentType = "html"
            if (enabled) {
                setViewFactory(HtmlViewFactory)
            }
            setComposeFactory(LatteHtmlLambda)
        }
    }
}
