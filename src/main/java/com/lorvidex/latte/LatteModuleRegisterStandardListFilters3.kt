/*
 * Predicate matching views that are LatteTabContentView instances or subclasses.
 */
package com.lorvidex.latte

import android.view.View
import com.lorvidex.latte.views.components.flex.LatteTabContentView

internal val LatteModuleRegisterStandardListFilters3: (v: View) -> Boolean = { v ->
    v is LatteTabContentView
}
