package com.lorvidex.latte.views

import android.content.Context
import android.view.View

/**
 * A view that doesn't do anything and always sets its dimension to 0x0.
 */
internal class BlankView(context: Context) : View(context) {

    init {
        // Lets the framework skip onDraw for this view.
        setWillNotDraw(true)
    }

    /**
     * Forces the [View] to use size of 0x0.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Ignores both measure specs, so the view takes no space in any parent.
        setMeasuredDimension(0, 0)
    }
}
