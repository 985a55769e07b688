package com.lorvidex.latte

import com.lorvidex.latte.component.LatteComponentRegistration

internal object LatteModuleRegisterStandardComponents2 : Function1<LatteComponentRegistration<*>, Unit> {
  override fun invoke(p1: LatteComponentRegistration<*>) {
    // Compose-only: no view factory or rendering instructions for "image".
    p1.componentType = "image"
    p1.setComposeFactory(LatteImageLambda)
  }
}
