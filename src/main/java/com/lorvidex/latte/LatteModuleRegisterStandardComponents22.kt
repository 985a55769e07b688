package com.lorvidex.latte

import com.lorvidex.latte.component.LatteComponentRegistration

internal object LatteModuleRegisterStandardComponents22 : Function1<LatteComponentRegistration<*>, Unit> {
  override fun invoke(p1: LatteComponentRegistration<*>) {
    // Compose-only: no view factory or rendering instructions for "morphBox".
    p1.componentType = "morphBox"
    p1.setComposeFactory(MorphBoxLambda)
  }
}
