/*
 * Gives dialog content a FrameLayout base that inflates the subclass's layout into itself. Every
 * RtDialogComponent hook does nothing, and the fixed width of 0 leaves the dialog at its default
 * width.
 */
package com.dradatro.android.ui.components.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding

abstract class RtDialogBaseComponent(context: Context) : FrameLayout(context, null, 0), RtDialogComponent {

    /**
     * The root of the inflated layout, since init adds it as the first child.
     */
    val contentView: View
        get() = getChildAt(0)

    /**
     * Set only by attachToDialog; reading it earlier throws.
     */
    protected lateinit var dialog: RtDialog
    protected abstract val layoutResId: Int

    init {
        val layoutInflater = LayoutInflater.from(context)
        layoutInflater.inflate(layoutResId, this, true)
    }

    override fun attachToDialog(dialog: RtDialog) {
        this.dialog = dialog
    }

    override fun onShow() {

    }

    override fun onDismiss() {

    }

    override fun onHide() {

    }

    override fun setViewNeedsScrolling(needsScrolling: Boolean) {

    }

    override fun getFixedWidth(): Int = 0

    companion object {

        fun <VB : ViewBinding> viewBinding(viewBindingFactory: (View) -> VB): RtDialogComponentViewBindingDelegate<VB> =
            RtDialogComponentViewBindingDelegate(viewBindingFactory)
    }
}
