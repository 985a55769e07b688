/*
 * Recomputes the likes text of the given PostLikesView after each layout change, because which
 * text fits depends on the view's current width.
 */
package com.dradatro.android.socialfeed.items.post.presentation.view

import android.view.View

class PostLikesLayoutChangeListener(val view: PostLikesView) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        view.updateLikesText()
    }
}
