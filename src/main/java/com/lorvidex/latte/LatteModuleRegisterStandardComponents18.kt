package com.lorvidex.latte

import com.lorvidex.latte.component.LatteComponentRegistration
import com.lorvidex.latte.views.components.base.NoopRenderingInstructions

private object LatteModuleRegisterStandardComponents18 : Function1<LatteComponentRegistration<*>, Unit> {
  override fun invoke(p1: LatteComponentRegistration<*>) {
    p1.componentType = "cardBackground"
    p1.hasComposeFactory = true
    p1.viewRenderingInstructionsFactory = ::NoopRenderingInstructions
    p1.setComposeFactory(NoOpLambdaThird)
  }
}
