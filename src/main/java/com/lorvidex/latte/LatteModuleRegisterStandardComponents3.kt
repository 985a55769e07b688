package com.lorvidex.latte

import com.lorvidex.latte.component.LatteComponentRegistration
import com.lorvidex.latte.compose.components.flex.registerFlex
import com.lorvidex.latte.views.components.flex.FlexRenderingInstructions

private object LatteModuleRegisterStandardComponents3 : Function1<LatteComponentRegistration<*>, Unit> {
  override fun invoke(p1: LatteComponentRegistration<*>) {
    p1.componentType = "flex"
    p1.viewRenderingInstructionsFactory = ::FlexRenderingInstructions
    p1.aliases = listOf("pressed", "isPinned")
    p1.registerFlex()
    // Set after registerFlex(), so this false wins over any enabled value that call assigns.
    p1.enabled = false
  }
}
