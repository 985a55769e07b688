package com.lorvidex.latte.views.scroll

import android.content.Context
import android.view.View
import android.widget.ScrollView

/**
 * Vertical scroll container that reports its scrolling through [scrollingDelegate].
 */
open class ObservableVerticalScrollView(context: Context) : ScrollView(context), ScrollingParent {

    override val scrollingDelegate: ScrollingDelegate = ScrollingDelegate(this)

    override val scrollingView: View
        get() = this

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        scrollingDelegate.onScrollChanged()
    }
}
