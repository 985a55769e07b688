/*
 * Predicate that accepts a view only if it is visible and its tag is null or differs from the
 * layout's no_visibility_changes string.
 */
package com.dradatro.android.creatorsclub.ui.premiumredemption.cancelsubscription.view

import android.view.View
import androidx.core.view.isVisible
import com.dradatro.android.results.lite.R

internal class CollapseVisibleFilter(
    private val layout: ExpandableItemLayout
) : (View) -> Boolean {
    override fun invoke(view: View) = view.isVisible &&
        (view.tag == null || view.tag != layout.context.getString(R.string.no_visibility_changes))
}
