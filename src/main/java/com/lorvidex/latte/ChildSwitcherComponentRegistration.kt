/*
 * Fills in a component registration for the child switcher model: it sets the type string, then
 * registers the composable on the same registration object.
 */
package com.lorvidex.latte

import com.lorvidex.latte.component.LatteComponentRegistration
import com.lorvidex.latte.models.LatteChildSwitcherModel
import com.lorvidex.latte.compose.components.registerChildSwitcherComposable

public object ChildSwitcherComponentRegistration : (LatteComponentRegistration<LatteChildSwitcherModel>) -> Unit {
    override fun invoke(registration: LatteComponentRegistration<LatteChildSwitcherModel>) {
        registration.apply {
            componentType = "childSwitcher"
        }
        registration.registerChildSwitcherComposable()
    }
}
