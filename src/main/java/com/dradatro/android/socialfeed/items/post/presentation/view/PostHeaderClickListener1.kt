/*
 * Adapts a no-argument callback to View.OnClickListener and runs it on every click, whichever view
 * was clicked.
 */
package com.dradatro.android.socialfeed.items.post.presentation.view

import android.view.View

class PostHeaderClickListener1(view: PostHeaderView, data: PostHeaderView.Data, val callback: () -> Unit) :
    View.OnClickListener {
    override fun onClick(v: View) {
        callback()
    }
}
