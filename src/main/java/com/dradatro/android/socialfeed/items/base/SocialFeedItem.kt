/*
 * Base for one feed entry, pairing a key and layout with a view model; bind records the holder as
 * lifecycle owner and its item view for subclasses.
 */
package com.dradatro.android.socialfeed.items.base

import android.view.View
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.lifecycle.LifecycleOwner
import com.dradatro.android.socialfeed.model.FeedItem
import com.dradatro.android.socialfeed.presentation.view.SocialFeedItemViewHolder

abstract class SocialFeedItem<T : FeedItem, out VM : SocialFeedItemViewModel<T>>(
    val key: String,
    @LayoutRes val layoutId: Int
) {
    abstract val viewModel: VM
    lateinit var lifecycleOwner: LifecycleOwner
    lateinit var view: View

    /**
     * Overrides must call this first: lifecycleOwner and view are lateinit and throw until set
     * here.
     */
    @CallSuper
    open fun bind(holder: SocialFeedItemViewHolder) {
        lifecycleOwner = holder
        view = holder.itemView
    }
}
