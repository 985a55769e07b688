/*
 * Registers the "tabContent" component for LatteTabContentModel, adding a LatteTabContentView view
 * factory only when the constructor flag is true.
 */
package com.lorvidex.latte

import com.lorvidex.latte.component.LatteComponentRegistration
import com.lorvidex.latte.models.LatteTabContentModel
import com.lorvidex.latte.compose.components.tab.registerTabContentComposable
import com.lorvidex.latte.views.components.flex.LatteTabContentView

internal class LatteModuleRegisterStandardComponents7(
  private val enabled: Boolean,
) : Function1<LatteComponentRegistration<LatteTabContentModel>, Unit> {
  override fun invoke(p1: LatteComponentRegistration<LatteTabContentModel>) {
    p1.componentType = "tabContent"
    if (enabled) {
      p1.setViewFactory(::LatteTabContentView)
    }
    // No compose factory is set directly here, so the compose side comes only from this extension
    // call.
    p1.registerTabContentComposable()
  }
}
