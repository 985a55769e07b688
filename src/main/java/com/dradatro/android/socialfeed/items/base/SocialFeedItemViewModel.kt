/*
 * Holds a feed entry's model and a LiveData stream of UI states; Success carries the model data
 * and whether it is the first update.
 */
package com.dradatro.android.socialfeed.items.base

import androidx.lifecycle.MutableLiveData
import com.dradatro.android.socialfeed.model.FeedItem

open class SocialFeedItemViewModel<T : FeedItem>(
    open val model: T
) {
    val uiModels: MutableLiveData<SocialFeedItemUiModel<T>> = MutableLiveData()

    sealed class SocialFeedItemUiModel<out M : FeedItem> {
        data class Success<M : FeedItem>(
            val data: M,
            val isInitialUpdate: Boolean = false
        ) : SocialFeedItemUiModel<M>()
    }
}
