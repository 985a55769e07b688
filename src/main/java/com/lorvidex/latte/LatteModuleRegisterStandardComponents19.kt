package com.lorvidex.latte

import com.lorvidex.latte.component.LatteComponentRegistration

internal object LatteModuleRegisterStandardComponents19 : Function1<LatteComponentRegistration<*>, Unit> {
  override fun invoke(p1: LatteComponentRegistration<*>) {
    // Compose-only: no view factory or rendering instructions for "inset".
    p1.componentType = "inset"
    p1.setComposeFactory(InsetLambda)
  }
}
