/*
 * A dialog body that wraps a RecyclerView. Adapter, layoutManager and itemAnimator pass straight
 * through to the bound list, and setViewNeedsScrolling adapts the list's look to whether the
 * content had to be squeezed.
 */
package com.dradatro.android.ui.components.dialog.components

import android.view.ContextThemeWrapper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.databinding.RtDialogComponentListBinding
import com.dradatro.android.ui.components.dialog.RtDialogBaseComponent

open class RtDialogListComponent(
        context: ContextThemeWrapper
) : RtDialogBaseComponent(context) {
    private val bindingDelegate = viewBinding { RtDialogComponentListBinding.bind(it) }
    /**
     * Public, so callers can reach the list views directly.
     */
    val binding by bindingDelegate
    /**
     * When scrolling, overscroll is always on and both dividers show to mark the scroll edges;
     * otherwise overscroll is off and the dividers are removed from layout.
     */
    override fun setViewNeedsScrolling(needsScrolling: Boolean) {
        binding.dialogList.overScrollMode = if (needsScrolling) View.OVER_SCROLL_ALWAYS else View.OVER_SCROLL_NEVER
        binding.dialogDividerTop.visibility = if (needsScrolling) View.VISIBLE else View.GONE
        binding.dialogDividerBottom.visibility = if (needsScrolling) View.VISIBLE else View.GONE
    }

    var adapter: RecyclerView.Adapter<*>?
        get() = binding.dialogList.adapter
        set(value) {
            binding.dialogList.adapter = value
        }

    var layoutManager: RecyclerView.LayoutManager?
        get() = binding.dialogList.layoutManager
        set(value) {
            binding.dialogList.layoutManager = value
        }

    var itemAnimator: RecyclerView.ItemAnimator?
        get() = binding.dialogList.itemAnimator
        set(value) {
            binding.dialogList.itemAnimator = value
        }

    override val layoutResId: Int get() = R.layout.rt_dialog_component_list
}
