/*
 * Predicate matching views that implement ScrollingTarget.Target.
 */
package com.lorvidex.latte

import android.view.View
import com.lorvidex.latte.views.scroll.ScrollingTarget

internal val LatteModuleRegisterStandardListFilters2: (v: View) -> Boolean = { v ->
     v is ScrollingTarget.Target
}
