/*
 * Runs a four-page welcome carousel: it holds the page list as LiveData and the page index the
 * caller keeps updated. On get-started it marks the tour as seen, records an analytics event
 * naming the page reached, and emits a one-shot event for the screen to collect.
 */
package com.dradatro.android.results.welcometour

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradatro.android.common.settings.CommonSettings
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.util.DradatroResultsTracker
import com.dradatro.android.tracking.CommonTracker
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class WelcomeTourViewModel(
    private val settings: CommonSettings,
    tracker: DradatroResultsTracker,
    private val ioDispatcher: CoroutineDispatcher
) : ViewModel() {
    /**
     * The constructor's tracker is kept under its CommonTracker type, so only that type's members
     * are used here.
     */
    private val tracker: CommonTracker = tracker

    // Zero-based index of the page the user is on
    var currentPage = 0
    val pagerItems = MutableLiveData<List<WelcomeTourPagerItem>>().apply {
        value = listOf(
            WelcomeTourPagerItem(R.string.welcome_experience_title_page_1, R.string.welcome_experience_desc_page_1),
            WelcomeTourPagerItem(R.string.welcome_experience_title_page_2, R.string.welcome_experience_desc_page_2),
            WelcomeTourPagerItem(R.string.welcome_experience_title_page_3, R.string.welcome_experience_desc_page_3),
            WelcomeTourPagerItem(R.string.welcome_experience_title_page_4, R.string.welcome_experience_desc_page_4)
        )
    }
    /**
     * There is no replay, so an event emitted while nothing collects is lost. The one extra buffer
     * slot lets emit return without waiting on a slow collector.
     */
    val eventFlow = MutableSharedFlow<Event.GetStarted>(extraBufferCapacity = 1)

    fun onGetStarted() {
        // The flag is set synchronously, before either coroutine starts.
        settings.hasSeenWelcomeTour.set(true)
        // GlobalScope is not tied to viewModelScope, so the tracking call can still finish after
        // the ViewModel is cleared.
        GlobalScope.launch(ioDispatcher) {
            tracker.trackFeatureInteraction(
                "Welcome Screen Carousel",
                "page_${currentPage + 1}"
            )
        }
        viewModelScope.launch(ioDispatcher) {
            eventFlow.emit(Event.GetStarted)
        }
    }
}
