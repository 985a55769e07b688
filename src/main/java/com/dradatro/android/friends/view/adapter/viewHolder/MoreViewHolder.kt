/*
 * Declares the view holder for more rows, passing the item click listener to BaseViewHolder
 * unchanged.
 */
package com.dradatro.android.friends.view.adapter.viewHolder

import android.view.View

import com.dradatro.android.friends.presenter.items.ListItem

class MoreViewHolder(
        view: View,
        listener: (ListItem) -> Unit
) : BaseViewHolder(view, listener)
