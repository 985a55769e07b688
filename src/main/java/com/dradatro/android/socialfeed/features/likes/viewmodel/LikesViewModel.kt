/*
 * Drives the likes list for one post by building a paged list of users and exposing the load
 * outcome as a state flow, with one-off navigation events sent through a shared flow. The data
 * source factory gets this view model as its PagingCallback. The data source reports page results
 * through onPageLoaded and failures through onError, and these move viewState away from its
 * initial Loading value.
 */
package com.dradatro.android.socialfeed.features.likes.viewmodel

import androidx.arch.core.executor.ArchTaskExecutor
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Config
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.dradatro.android.socialfeed.features.likes.data.LikesDataSourceFactory
import com.dradatro.android.socialfeed.features.likes.data.LikesError
import com.dradatro.android.socialfeed.features.likes.view.PagingCallback
import com.dradatro.android.socialfeed.presentation.data.SocialUser
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class LikesViewModel(
    postId: String,
    sourceType: Int
) : ViewModel(), PagingCallback {

    private val dataSourceFactory = LikesDataSourceFactory(postId, sourceType, this)

    /**
     * Pages of 10 are fetched on the IO executor and delivered on the main thread. The next load
     * starts within 10 items of the loaded end, and a maxSize of Int.MAX_VALUE means loaded pages
     * are never dropped.
     */
    val pagedList: LiveData<PagedList<SocialUser>> =
        LivePagedListBuilder(
            dataSourceFactory, Config(
                pageSize = 10,
                prefetchDistance = 10,
                enablePlaceholders = true,
                initialLoadSizeHint = 10,
                maxSize = Int.MAX_VALUE
            )
        )
            .setFetchExecutor(ArchTaskExecutor.getIOThreadExecutor())
            .setNotifyExecutor(ArchTaskExecutor.getMainThreadExecutor())
            .build()

    sealed class Event {
        data class OpenUserProfile(val userGuid: String?, val uiSource: String?) : Event()
    }

    sealed class UIViewState {
        object Loading : UIViewState()
        data class Success(val totalCount: Int) : UIViewState()
        data class Error(val error: LikesError) : UIViewState()
        object Empty : UIViewState()
    }

    /**
     * With no replay, an event emitted while nothing collects is lost. The one-slot buffer lets
     * tryEmit succeed when a collector is still busy, and an event beyond that slot is dropped.
     */
    val events: MutableSharedFlow<Event> = MutableSharedFlow(extraBufferCapacity = 1)
    val viewState = MutableStateFlow<UIViewState>(UIViewState.Loading)

    /**
     * Every failure, whatever the throwable, becomes the generic LikesError.Other.
     */
    override fun onError(throwable: Throwable?) {
        viewState.value = UIViewState.Error(LikesError.Other)
    }

    /**
     * A total of 0 maps to Empty and any other count to Success, so 3 gives Success(3);
     * hasMorePages does not change the state.
     */
    override fun onPageLoaded(totalCount: Int, hasMorePages: Boolean) {
        when {
            totalCount == 0 -> viewState.value = UIViewState.Empty
            else -> viewState.value = UIViewState.Success(totalCount)
        }
    }

    fun postEvent(event: Event) {
        viewModelScope.launch {
            events.tryEmit(event)
        }
    }
}
