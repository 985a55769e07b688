package com.dradatro.android.socialfeed.items.base

import androidx.lifecycle.MutableLiveData
import com.dradatro.android.socialfeed.model.FeedItem

open class FeedItemViewHolderViewModel<T : FeedItem> {

    /**
     * UI Model for FeedItemViewHolder. The [uiModel] observer will be notified for every new [FeedItemViewHolderUiModel] emission.
     */
    val uiModel = MutableLiveData<FeedItemViewHolderUiModel<T>>()

    sealed class FeedItemViewHolderUiModel<out M : FeedItem> {
        data class Success<M : FeedItem>(val data: M) : FeedItemViewHolderUiModel<M>()
    }

    /**
     * Posts a new item to the view model.
     */
    fun postItem(data: T) {
        uiModel.value = FeedItemViewHolderUiModel.Success(data)
    }
}
