/*
 * Draws a bound header view above the first adapter item of a RecyclerView. The header is inflated
 * and bound once. getItemOffsets reserves room above item 0 equal to the header's measured height,
 * and onDraw paints the header into that gap, so it scrolls away with the first item.
 */
package com.dradatro.android.adidascommunity.participants.base.list.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dradatro.android.adidascommunity.databinding.ViewParticipantsListHeaderBinding
import com.dradatro.android.adidascommunity.participants.base.list.data.HeaderViewModel
import com.dradatro.android.results.lite.R

class CommunityHeaderDecoration(context: Context, view: RecyclerView, headerViewModel: HeaderViewModel) : RecyclerView.ItemDecoration() {

    private val binding: ViewParticipantsListHeaderBinding = DataBindingUtil.inflate<ViewParticipantsListHeaderBinding>(LayoutInflater.from(context), R.layout.view_participants_list_header, view, false).apply {
        setHeaderModel(headerViewModel)
        executePendingBindings()
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) == 0) {
            // Measures the header only once, with width up to the list's width and height
            // unconstrained. For example, a 120px header pushes item 0 down by 120px.
            if (binding.root.measuredHeight <= 0)
                binding.root.measure(View.MeasureSpec.makeMeasureSpec(parent.measuredWidth, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))

            outRect.set(0, binding.root.measuredHeight, 0, 0)
        } else {
            outRect.setEmpty()
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)


        (0..parent.childCount).map {
            i -> parent.getChildAt(i)
        }.firstOrNull {
            view -> parent.getChildAdapterPosition(view) == 0
        }?.let { view ->
            binding.root.layout(parent.left, 0, parent.right, binding.root.measuredHeight)
            c.save()
            c.translate(0f, (view.top - binding.root.measuredHeight).toFloat())
            binding.root.draw(c)
            c.restore()
        }

    }
}
