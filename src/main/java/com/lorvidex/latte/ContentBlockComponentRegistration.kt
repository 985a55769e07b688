/*
 * Configures the content block component registration by setting its type string and its view
 * rendering instructions factory, then registers its composable.
 */
package com.lorvidex.latte

import com.lorvidex.latte.component.LatteComponentRegistration
import com.lorvidex.latte.models.LatteContentBlockModel
import com.lorvidex.latte.compose.components.registerContentBlockComposable
import com.lorvidex.latte.views.components.contentblock.ContentBlockRenderingInstructions

public object ContentBlockComponentRegistration : (LatteComponentRegistration<LatteContentBlockModel>) -> Unit {
    override fun invoke(registration: LatteComponentRegistration<LatteContentBlockModel>) {
        registration.apply {
            componentType = "contentBlock"
            // A constructor reference, so each call of the factory builds a new
            // ContentBlockRenderingInstructions from the arguments it receives.
            viewRenderingInstructionsFactory = ::ContentBlockRenderingInstructions
        }
        registration.registerContentBlockComposable()
    }
}
