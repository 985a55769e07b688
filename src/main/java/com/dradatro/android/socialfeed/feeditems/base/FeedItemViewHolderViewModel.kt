/*
 * Holds one feed row's UI state in LiveData. Producers call postSuccess, and observers receive the
 * item wrapped in the Success case.
 */
package com.dradatro.android.socialfeed.feeditems.base

import androidx.lifecycle.MutableLiveData
import com.dradatro.android.socialfeed.model.FeedItem

open class FeedItemViewHolderViewModel<T : FeedItem> {

    val uiState = MutableLiveData<FeedItemViewHolderUiModel<T>>()

    /**
     * postValue hands delivery to the main thread, so if several items are posted before it runs,
     * observers see only the last one.
     */
    fun postSuccess(item: T) = uiState.postValue(FeedItemViewHolderUiModel.Success(item))

    open fun onCleared() {
    }

    sealed class FeedItemViewHolderUiModel<out M : FeedItem> {
        data class Success<M : FeedItem>(val data: M) : FeedItemViewHolderUiModel<M>()
    }
}
