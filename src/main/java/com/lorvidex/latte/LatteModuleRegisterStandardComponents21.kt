/*
 * Registers the "lottie" component for LatteLottieAnimationModel by setting its type name and
 * LatteLottieLambda as compose factory; no view factory is set.
 */
package com.lorvidex.latte

import com.lorvidex.latte.component.LatteComponentRegistration
import com.lorvidex.latte.models.LatteLottieAnimationModel

internal object LatteModuleRegisterStandardComponents21 : Function1<LatteComponentRegistration<LatteLottieAnimationModel>, Unit> {
  override fun invoke(p1: LatteComponentRegistration<LatteLottieAnimationModel>) {
    p1.componentType = "lottie"
    p1.setComposeFactory(LatteLottieLambda)
  }
}
