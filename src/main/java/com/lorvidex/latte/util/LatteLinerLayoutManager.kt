/*
 * Linear layout manager that is horizontal and not reversed when built from code. Children with no
 * layout params get wrap width and match-parent height. Children that are not VISIBLE report zero
 * size, so they take up no space.
 */
package com.lorvidex.latte.util

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class LatteLinerLayoutManager : LinearLayoutManager {

    constructor(context: Context?) : super(context, LinearLayoutManager.HORIZONTAL, false)

    /**
     * The attribute constructor lets the XML attributes set orientation and the other layout
     * options.
     */
    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * Wraps along the horizontal scroll axis and fills the cross axis for children added without
     * their own params.
     */
    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.WRAP_CONTENT,
            RecyclerView.LayoutParams.MATCH_PARENT
        )
    }

    /**
     * Width and height both drop to 0 for children that are not VISIBLE.
     */
    override fun getDecoratedMeasuredHeight(child: View) =
        if (child.visibility == View.VISIBLE) {
            super.getDecoratedMeasuredHeight(child)
        } else {
            0
        }

    override fun getDecoratedMeasuredWidth(child: View) =
        if (child.visibility == View.VISIBLE) {
            super.getDecoratedMeasuredWidth(child)
        } else {
            0
        }
}
