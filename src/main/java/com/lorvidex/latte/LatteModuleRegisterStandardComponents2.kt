/*
 * Registers the "image" component for LatteImageModel by setting its type name and
 * LatteImageLambda as compose factory; no view factory is set.
 */
package com.lorvidex.latte

import com.lorvidex.latte.component.LatteComponentRegistration
import com.lorvidex.latte.models.LatteImageModel

internal object LatteModuleRegisterStandardComponents2 : Function1<LatteComponentRegistration<LatteImageModel>, Unit> {
  override fun invoke(p1: LatteComponentRegistration<LatteImageModel>) {
    p1.componentType = "image"
    p1.setComposeFactory(LatteImageLambda)
  }
}
