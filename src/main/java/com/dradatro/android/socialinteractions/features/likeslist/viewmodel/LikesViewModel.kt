/*
 * Builds the paged likes list and turns the counts and failures reported through PagingCallback
 * into a UIViewState, while requests to open a profile go out on a separate event flow. The state
 * starts as Loading and changes only when onCountChanged or onError runs.
 */
package com.dradatro.android.socialinteractions.features.likeslist.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.dradatro.android.socialinteractions.features.likeslist.data.LikesDataSourceFactory
import com.dradatro.android.socialinteractions.features.likeslist.data.LikesError
import com.dradatro.android.socialinteractions.features.likeslist.view.LikesBottomSheetConfig
import com.dradatro.android.socialinteractions.features.likeslist.view.PagingCallback
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class LikesViewModel(config: LikesBottomSheetConfig) : ViewModel(), PagingCallback {

    /**
     * tryEmit never suspends. The one extra slot lets an event wait for a slow collector, and an
     * event emitted with no collector is not kept, because there is no replay.
     */
    private val _events = MutableSharedFlow<Event>(extraBufferCapacity = 1)
    val events = _events

    private val _state = MutableStateFlow<UIViewState>(UIViewState.Loading)
    val state: MutableStateFlow<UIViewState> = _state

    /**
     * The factory gets this view model as its PagingCallback so it can call onCountChanged and
     * onError. Pages hold 10 items, the first load asks for 10, and unloaded positions show
     * placeholders.
     */
    val pagedList = LivePagedListBuilder(
        LikesDataSourceFactory(config, viewModelScope, this), PagedList.Config.Builder()
            .setEnablePlaceholders(true)
            .setPageSize(10)
            .setInitialLoadSizeHint(10)
            .build()
    ).build()

    override fun onCountChanged(count: Int, isInitial: Boolean) {
        // A total of 0 shows Empty; any other count, such as 25, gives Success(25).
        if (count == 0) {
            _state.value = UIViewState.Empty
        } else {
            _state.value = UIViewState.Success(count)
        }
    }

    /**
     * Every failure maps to the same LikesError.Other.
     */
    override fun onError(throwable: Throwable) {
        _state.value =
            UIViewState.Error(error = LikesError.Other)
    }

    fun openUserProfile(userGuid: String) = viewModelScope.launch {
        _events.tryEmit(Event.OpenUserProfile(userGuid))
    }

    sealed class Event {
        data class OpenUserProfile(
            val userGuid: String,
            val uiSource: String = "list_of_likes"
        ) : Event()
    }

    sealed class UIViewState {
        object Loading : UIViewState()
        object Empty : UIViewState()
        data class Success(val totalCount: Int) : UIViewState()
        data class Error(val error: LikesError.Other) : UIViewState()
    }
}
