/*
 * Registers the "morphBox" component for LatteChildSwitcherModel by setting its type name and
 * MorphBoxLambda as compose factory; no view factory is set.
 */
package com.lorvidex.latte

import com.lorvidex.latte.component.LatteComponentRegistration
import com.lorvidex.latte.models.LatteChildSwitcherModel

internal object LatteModuleRegisterStandardComponents22 : Function1<LatteComponentRegistration<LatteChildSwitcherModel>, Unit> {
  override fun invoke(p1: LatteComponentRegistration<LatteChildSwitcherModel>) {
    p1.componentType = "morphBox"
    p1.setComposeFactory(MorphBoxLambda)
  }
}
