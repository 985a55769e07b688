package com.lorvidex.latte

import com.lorvidex.latte.component.LatteComponentRegistration
import com.lorvidex.latte.models.LatteWidgetComponentModel
import com.lorvidex.latte.compose.components.registerWidgetComposable

internal object LatteModuleRegisterStandardComponents20 : Function1<LatteComponentRegistration<LatteWidgetComponentModel>, Unit> {
  override fun invoke(p1: LatteComponentRegistration<LatteWidgetComponentModel>) {
    // componentType and factories are all left to registerWidgetComposable; nothing else set here.
    p1.registerWidgetComposable()
  }
}
