/*
 * Registers the "textbox" component type with one extra alias. It always attaches the compose
 * factory and attaches TextBoxViewFactory only when the flag is true.
 */
package com.lorvidex.latte

import com.lorvidex.latte.component.LatteComponentRegistration
import com.lorvidex.latte.models.LatteTextBoxModel

class TextBoxComponentRegistration(
    private val enabled: Boolean
) : Function1<LatteComponentRegistration<LatteTextBoxModel>, Unit> {
    override fun invoke(data: LatteComponentRegistration<LatteTextBoxModel>) {
        data.run {
            componentType = "textbox"
            // Assigning a new list replaces any aliases set earlier on this registration.
            aliases = listOf("length")
            if (enabled) {
                setViewFactory(TextBoxViewFactory)
            }
            setComposeFactory(LatteTextBoxLambda)
        }
    }
}
