/*
 * A shared item callback that treats equal items as the same and always reports matching items as
 * having unchanged contents.
 */
package com.dradatro.android.followers.ui.pagination

import androidx.recyclerview.widget.DiffUtil

val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return true
    }
}
