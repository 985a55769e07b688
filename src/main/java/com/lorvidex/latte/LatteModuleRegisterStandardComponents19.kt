/*
 * Registers the "inset" component for LatteInsetModel by setting its type name and InsetLambda as
 * compose factory; no view factory is set.
 */
package com.lorvidex.latte

import com.lorvidex.latte.component.LatteComponentRegistration
import com.lorvidex.latte.models.LatteInsetModel

internal object LatteModuleRegisterStandardComponents19 : Function1<LatteComponentRegistration<LatteInsetModel>, Unit> {
  override fun invoke(p1: LatteComponentRegistration<LatteInsetModel>) {
    p1.componentType = "inset"
    p1.setComposeFactory(InsetLambda)
  }
}
