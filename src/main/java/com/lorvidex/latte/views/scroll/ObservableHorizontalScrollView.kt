package com.lorvidex.latte.views.scroll

import android.content.Context
import android.view.View
import android.widget.HorizontalScrollView

/**
 * Horizontal scroll container that reports its scrolling through [scrollingDelegate].
 */
open class ObservableHorizontalScrollView(context: Context) : HorizontalScrollView(context), ScrollingParent {

    override val scrollingDelegate: ScrollingDelegate = ScrollingDelegate(this)

    override val scrollingView: View
        get() = this

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        scrollingDelegate.onScrollChanged()
    }
}
