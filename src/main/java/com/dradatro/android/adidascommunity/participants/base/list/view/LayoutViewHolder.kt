/*
 * Base ViewHolder that inflates the given layout with the parent's context, passing attachToRoot
 * false because RecyclerView attaches item views itself.
 */
package com.dradatro.android.adidascommunity.participants.base.list.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

open class LayoutViewHolder(parent: ViewGroup, @LayoutRes layoutRes: Int) :
    RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(
            layoutRes,
            parent,
            false
        )
    )
