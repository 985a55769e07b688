/*
 * Stateless predicate that accepts exactly the views that are not visible, whether gone or
 * invisible.
 */
package com.dradatro.android.creatorsclub.ui.premiumredemption.cancelsubscription.view

import android.view.View
import androidx.core.view.isVisible

internal object ExpandHiddenFilter : (View) -> Boolean {
    override fun invoke(view: View) = !view.isVisible
}
