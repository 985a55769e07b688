package com.lorvidex.latte

import com.lorvidex.latte.component.LatteComponentRegistration
import com.lorvidex.latte.compose.components.registerWidget

private object LatteModuleRegisterStandardComponents20 : Function1<LatteComponentRegistration<*>, Unit> {
  override fun invoke(p1: LatteComponentRegistration<*>) {
    // componentType and factories are all left to registerWidget; nothing else set here.
    p1.registerWidget()
  }
}
