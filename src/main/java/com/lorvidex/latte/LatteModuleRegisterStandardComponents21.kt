package com.lorvidex.latte

import com.lorvidex.latte.component.LatteComponentRegistration

internal object LatteModuleRegisterStandardComponents21 : Function1<LatteComponentRegistration<*>, Unit> {
  override fun invoke(p1: LatteComponentRegistration<*>) {
    // Compose-only: no view factory or rendering instructions for "lottie".
    p1.componentType = "lottie"
    p1.setComposeFactory(LatteLottieLambda)
  }
}
