/*
 * Registers "horizontalList" for LatteRecyclerModel with a lazy horizontal list compose factory,
 * four aliases and, only if the constructor flag is true, a LatteRecyclerView view factory.
 */
package com.lorvidex.latte

import com.lorvidex.latte.component.LatteComponentRegistration
import com.lorvidex.latte.models.LatteRecyclerModel
import com.lorvidex.latte.views.components.LatteRecyclerView

internal class LatteModuleRegisterStandardComponents5(
  private val enabled: Boolean,
) : Function1<LatteComponentRegistration<LatteRecyclerModel>, Unit> {
  override fun invoke(p1: LatteComponentRegistration<LatteRecyclerModel>) {
    p1.componentType = "horizontalList"
    // Always false, whatever the constructor flag is; that flag only decides the view factory
    // below.
    p1.enabled = false
    if (enabled) {
      p1.setViewFactory(::LatteRecyclerView)
    }
    p1.aliases = listOf("totalItems", "currentItem", "currentItemFraction", "lastScrollDirection")
    p1.setComposeFactory(LatteLazyHorizontalListLambda)
  }
}
