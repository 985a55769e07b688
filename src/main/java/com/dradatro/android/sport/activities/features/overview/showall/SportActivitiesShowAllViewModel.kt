/*
 * Drives a paginated "show all" list of one user's sport activities and turns the pagination
 * output into view states. A Pagination object, running in viewModelScope, publishes item lists
 * and errors. The state flow collects both and maps them through the mappers into Loading,
 * Success, Error or NextPageLoadingError. SportActivitiesDataSource wraps the merge use case as a
 * paginated source of Page objects. startActivity records a tracking event and then emits a
 * one-off action.
 */
package com.dradatro.android.sport.activities.features.overview.showall

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradatro.android.pagination.Configuration
import com.dradatro.android.pagination.DataSource
import com.dradatro.android.pagination.Pagination
import com.dradatro.android.pagination.data.Item
import com.dradatro.android.pagination.data.Page
import com.dradatro.android.results.lite.R
import com.dradatro.android.sport.activities.domain.SportActivity
import com.dradatro.android.sport.activities.features.domain.SportActivitiesError
import com.dradatro.android.sport.activities.features.domain.SportActivityUserArgs
import com.dradatro.android.sport.activities.features.domain.usecase.MergeSportActivitiesWithPhotosUseCase
import com.dradatro.android.sport.activities.features.mapper.SportActivitiesPageMapper
import com.dradatro.android.sport.activities.features.mapper.SportActivityUiMapper
import com.dradatro.android.sport.activities.features.overview.model.SportsActivitiesAction
import com.dradatro.android.sport.activities.features.overview.model.ViewState
import com.dradatro.android.sport.activities.features.tracking.SportActivitiesTracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class SportActivitiesShowAllViewModel(
    internal val userArgs: SportActivityUserArgs,
    private val uiSource: String,
    private val uiMapper: SportActivityUiMapper,
    private val pageMapper: SportActivitiesPageMapper,
    private val tracker: SportActivitiesTracker,
    internal val pageSize: Int
) : ViewModel() {
    internal val mergeUseCase = MergeSportActivitiesWithPhotosUseCase()

    /**
     * Pagination is built with the Default dispatcher and this class's page size, then given
     * viewModelScope as its scope.
     */
    internal val pagination = Pagination(Configuration.Builder().apply {
        dispatcher = Dispatchers.Default
        this.pageSize = pageSize
    }.build()).apply {
        scope = viewModelScope
    }

    /**
     * The state starts as Loading with placeholders. Both collectors below write to the same
     * value, so whichever flow emits last decides the state shown.
     */
    internal val state = MutableStateFlow<ViewState>(
        value = ViewState.Loading(pageMapper.createPlaceholders())
    ).apply {
        pagination.itemsFlow.onEach {
            // An empty item list becomes the NoSportActivityData error rather than an empty
            // Success. The boolean is true only when the viewed userGuid equals ownUserGuid,
            // letting the mapper tell the user's own profile from someone else's.
            if (it.isEmpty()) {
                value = ViewState.Error(
                    uiMapper.toUiError(
                        SportActivitiesError.NoSportActivityData,
                        userArgs.userGuid == userArgs.ownUserGuid
                    )
                )
            } else {
                value = ViewState.Success(pageMapper.mapToUiModel(it))
            }
        }.launchIn(viewModelScope)
        pagination.errorFlow.onEach { paginationError ->
            value = if (paginationError.onFirstPage) {
                ViewState.Error(
                    uiMapper.toUiError(
                        paginationError.exception,
                        userArgs.userGuid == userArgs.ownUserGuid
                    )
                )
            } else {
                ViewState.NextPageLoadingError(
                    uiMapper.context.getString(R.string.sport_activities_error_state_description),
                    uiMapper.context.getString(R.string.sport_activities_error_state_retry_cta)
                )
            }
        }.launchIn(viewModelScope)
    }

    /**
     * With no replay, actions emitted while nothing is collecting are lost. The one extra buffer
     * slot lets emit return without waiting while a subscribed collector is still busy with the
     * previous action.
     */
    internal val actions = MutableSharedFlow<SportsActivitiesAction>(extraBufferCapacity = 1)

    fun startActivity() {
        // Tracking runs before the emit in the same coroutine, so the click is recorded before
        // collectors see StartAnActivity.
        viewModelScope.launch {
            tracker.trackClickOnStartActivity(uiSource, userArgs.profileType)
            actions.emit(SportsActivitiesAction.StartAnActivity)
        }
    }

    class SportActivitiesDataSource(
        private val fetchSportActivities: MergeSportActivitiesWithPhotosUseCase,
        private val userGuid: String,
        private val pageSize: Int
    ) : DataSource.PaginatedDataSource<SportActivity> {
        override fun createPlaceholder(position: Int): Item.Placeholder {
            return Item.Placeholder(position)
        }

        /**
         * nextPageUrl comes from the previous Page. The use case result is copied field by field
         * into a Page.
         */
        override suspend fun loadNextPage(nextPageUrl: String): Page<SportActivity> {
            return fetchSportActivities.loadPageByUrl(nextPageUrl).let {
                Page(
                    it.sportActivities,
                    it.overallCount,
                    it.nextPageUrl
                )
            }
        }

        /**
         * The first page is requested by userGuid and pageSize, and later pages follow the
         * returned next-page URL.
         */
        override suspend fun loadFirstPage(): Page<SportActivity> {
            return fetchSportActivities.loadFirstPage(userGuid, pageSize).let {
                Page(
                    it.sportActivities,
                    it.overallCount,
                    it.nextPageUrl
                )
            }
        }
    }
}
