/*
 * Wraps the friend suggestions row and wires its Facebook find-friends frame so that a tap runs
 * the given callback.
 */
package com.dradatro.android.friends.view.adapter.viewHolder

import android.view.View
import android.widget.FrameLayout

import com.dradatro.android.friends.R

class FriendSuggestionsViewHolder(view: View,
                                  private val callback: () -> Unit
) : BaseViewHolder(view) {
    /**
     * The listener is set once at construction, so binding does not replace it.
     */
    init {
        with(itemView) {
            findViewById<FrameLayout>(R.id.list_item_find_friends_facebook).setOnClickListener {
                callback()
            }
        }
    }
}
