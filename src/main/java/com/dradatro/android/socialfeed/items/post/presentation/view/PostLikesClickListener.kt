/*
 * Turns a no-argument callback into a click listener and ignores the clicked view.
 */
package com.dradatro.android.socialfeed.items.post.presentation.view

import android.view.View

class PostLikesClickListener(val callback: () -> Unit) : View.OnClickListener {
    override fun onClick(v: View) {
        callback()
    }
}
