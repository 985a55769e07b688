/*
 * Registers the "flex" component for EmptyLatteComponentModel: it sets the type name,
 * FlexRenderingInstructions as view instructions factory and two aliases, then leaves the compose
 * setup to registerFlexComposable.
 */
package com.lorvidex.latte

import com.lorvidex.latte.component.LatteComponentRegistration
import com.lorvidex.latte.models.EmptyLatteComponentModel
import com.lorvidex.latte.compose.components.flex.registerFlexComposable
import com.lorvidex.latte.views.components.flex.FlexRenderingInstructions

internal object LatteModuleRegisterStandardComponents3 : Function1<LatteComponentRegistration<EmptyLatteComponentModel>, Unit> {
  override fun invoke(p1: LatteComponentRegistration<EmptyLatteComponentModel>) {
    p1.componentType = "flex"
    p1.viewRenderingInstructionsFactory = ::FlexRenderingInstructions
    p1.aliases = listOf("pressed", "isPinned")
    // Runs after type, instructions factory and aliases are assigned, so it sees them already set.
    p1.registerFlexComposable()
    // Set after registerFlexComposable(), so this false wins over any enabled value that call assigns.
    p1.enabled = false
  }
}
