/*
 * Registers the "tabBar" component with TabBarLambda as compose factory, a LatteTabView view
 * factory only when the constructor flag is true, and a child context provider.
 */
package com.lorvidex.latte

import com.lorvidex.latte.component.LatteComponentRegistration
import com.lorvidex.latte.models.EmptyLatteComponentModel
import com.lorvidex.latte.compose.components.tab.registerTabBarChildContextProvider
import com.lorvidex.latte.views.components.LatteTabView

internal class LatteModuleRegisterStandardComponents6(
  private val enabled: Boolean,
) : Function1<LatteComponentRegistration<EmptyLatteComponentModel>, Unit> {
  override fun invoke(p1: LatteComponentRegistration<EmptyLatteComponentModel>) {
    p1.componentType = "tabBar"
    if (enabled) {
      p1.setViewFactory(::LatteTabView)
    }
    p1.setComposeFactory(TabBarLambda)
    // Runs last, after the compose factory is set; the registration's enabled value is not touched
    // in this file.
    p1.registerTabBarChildContextProvider()
  }
}
