/*
 * A function object that, when invoked, swaps the image view's drawable for the given resource.
 */
package com.dradatro.android.userprofile.items.statistics.presentation.view

import android.widget.ImageView

class SetIconAnimatedAction(
    private val view: ImageView,
    private val iconRes: Int
) : () -> Unit {
    override fun invoke() {
        view.setImageDrawable(view.context.getDrawable(iconRes))
    }
}
