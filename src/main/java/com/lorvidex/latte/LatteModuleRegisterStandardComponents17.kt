/*
 * Registers the "cardForeground" component with compose support flagged on, no-op view rendering
 * instructions and NoOpLambdaSecond as its compose factory; no model type is bound.
 */
package com.lorvidex.latte

import com.lorvidex.latte.component.LatteComponentRegistration
import com.lorvidex.latte.views.components.base.NoopRenderingInstructions

internal object LatteModuleRegisterStandardComponents17 : Function1<LatteComponentRegistration<*>, Unit> {
  override fun invoke(p1: LatteComponentRegistration<*>) {
    p1.componentType = "cardForeground"
    p1.hasComposeFactory = true
    p1.viewRenderingInstructionsFactory = NoopRenderingInstructionsFactory
    p1.setComposeFactory(NoOpLambdaSecond)
  }
}
