/*
 * Layout change listener whose kind picks the reaction: it flags a scroll binding to ignore its
 * next scroll, notifies a comment bar that grew upwards, or tells a likes view that its width
 * changed.
 */
package app.views

import android.view.View
import com.lorvidex.latte.views.recycler.bindings.ScrollDirectionBinding
import com.dradatro.android.socialinteractions.features.commentinputbar.CommentInputBar
import com.dradatro.android.socialinteractions.features.likes.LikesView

class LayoutChangeListener(val owner: Any?, val kind: Int): View.OnLayoutChangeListener {

    override fun onLayoutChange(v: View, l: Int, t: Int, r: Int, b: Int, ol: Int, ot: Int, or: Int, ob: Int) {
        when(kind) {
            0 -> (owner as ScrollDirectionBinding).ignoreNextScroll = true
            1 -> {
                val p = owner as CommentInputBar
                // The bar grew upwards
                if (t < ot) {
                    p.onExpanded?.invoke()
                }
            }
            else -> {
                val p = owner as LikesView
                // Only width counts here: a move from 0..300 to 10..310 keeps the width at 300 and
                // does nothing.
                if (r - l != or - ol) {
                    p.onWidthChanged()
                }
            }
        }
    }

}
