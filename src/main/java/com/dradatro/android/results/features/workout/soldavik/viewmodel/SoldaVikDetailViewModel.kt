/*
 * Builds the detail screen state for one workout. On creation it first posts the header with its
 * icon rows, then fetches promotions and posts the first one as a link, then hands the bookmark
 * flow to the tracker. Feedback, share and start clicks become one-shot view events, and all of
 * this runs on the IO dispatcher. Because that work runs off the main thread, LiveData is updated
 * with postValue rather than setValue.
 */
package com.dradatro.android.results.features.workout.soldavik.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.common.util.tracking.AdjustTracker
import com.dradatro.android.network.base.Utils
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.bookmarkedworkouts.BookmarkWorkoutEvent
import com.dradatro.android.results.features.standaloneworkouts.data.SoldaVikData
import com.dradatro.android.results.features.workout.soldavik.view.SoldaVikViewMapper
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.util.ResultsFormatter
import com.dradatro.android.ui.components.contentlist.listitems.IconListItem
import com.dradatro.android.user2.UserServiceLocator
import java.time.Duration
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class SoldaVikDetailViewModel(
    private val soldaVikData: SoldaVikData,
    private val viewMapper: SoldaVikViewMapper,
    private val shouldBookmarkOnStart: Boolean,
) : AndroidViewModel(RtApplication.getInstance()) {


    private val ioDispatcher = RtDispatchers.io
    private val adjustTracker = AdjustTracker.getInstance()
    private val promotionRepo = Locator.instance.workoutLocator.workoutPromotionRepo

    val viewState = MutableLiveData<SoldaVikViewState>()
    val linkState = MutableLiveData<SoldaVikViewState>()

    /**
     * A replay of one lets the tracker, which subscribes only after the promotion fetch, still
     * receive a start event emitted before it subscribed.
     */
    val bookmarkEvents = MutableSharedFlow<BookmarkWorkoutEvent>(replay = 1)
    /**
     * With no replay, share, feedback and play events reach only collectors active at emit time,
     * so they do not fire again when the screen resubscribes. With no collector, the event is
     * dropped.
     */
    val viewEvents = MutableSharedFlow<ViewEvents>(replay = 0)

    /**
     * The Application lives as long as the process, so holding it here does not tie the view model
     * to a screen.
     */
    @SuppressLint("StaticFieldLeak")
    private val application = getApplication<Application>()

    init {
        val bookmarkTracker = Locator.instance.bookmarkedWorkoutsLocator.bookmarkWorkoutTracker

        viewModelScope
            .launch(ioDispatcher) {
                val context = viewMapper.applicationContext
                val color = viewMapper.backgroundColor

                with(soldaVikData.soldaVik) {
                    val duration = duration
                    val formattedDuration = ResultsFormatter.formatDurationRange(context, duration, Duration.ZERO)

                    // The duration row is always present. The other three rows are null when their
                    // data is absent, and listOfNotNull drops them. A workout with no difficulty,
                    // no body parts and not suited to home shows only the duration row.
                    val durationListItem = IconListItem(context, R.drawable.clock_32, 0, formattedDuration).apply {
                        this.iconColor = color
                    }

                    // A non-null difficulty only gates the row; the label text comes from
                    // getDifficultyStringRes on the workout.
                    val difficultyListItem = difficulty?.let {
                        IconListItem(context, R.drawable.three_bars_32, 0, context.getString(getDifficultyStringRes())).apply {
                            this.iconColor = color
                        }
                    }

                    val bodyPartsListItem = if (affectedBodyParts.isNotEmpty()) {
                        IconListItem(context, R.drawable.body_32, 0, getAffectedBodyPartsString(context)).apply {
                            this.iconColor = color
                        }
                    } else {
                        null
                    }

                    val appropriateAtHomeListItem = if (appropriateAtHome) {
                        IconListItem(context, R.drawable.house_32, 0, context.getString(R.string.video_workout_neighbor_friendly_text)).apply {
                            this.iconColor = color
                        }
                    } else {
                        null
                    }

                    viewState.postValue(
                        SoldaVikViewState.WorkoutInfoAvailable(name, image, description, listOfNotNull(durationListItem, difficultyListItem, bodyPartsListItem, appropriateAtHomeListItem)))
                }

                // Only the first promotion becomes a link. A null result or an empty list posts
                // nothing, so linkState never gets a value for this workout.
                promotionRepo.getPromotions(soldaVikData.workoutId)
                    ?.let {
                        if (it.promotions.isEmpty()) return@let null

                        with(it.promotions.first()) {
                            SoldaVikViewState.WorkoutInfoLinkAvailable(title, description, bannerImageUrl, url)
                        }
                    }
                    ?.let { linkState.postValue(it) }

                // This runs last, after the promotion fetch; the replay on bookmarkEvents covers a
                // start made before this point.
                bookmarkTracker.subscribeTo(bookmarkEvents.asSharedFlow())
            }
    }

    fun onFeedbackClicked() {
        viewModelScope.launch(ioDispatcher) {
            viewEvents.emit(ViewEvents.ShowFeedbackLink())
        }
    }

    fun onShareClicked() {
        viewModelScope.launch(ioDispatcher) {
            // The message combines the user's first and last name, the workout name, and a share
            // link built from the deep-link host and workout id, which is then passed through
            // Utils.rewriteUrl.
            val userRepo = UserServiceLocator.getUserRepo3()
            val userName = application.getString(R.string.video_workout_share_workout_message_user_name,
                userRepo.firstName.invoke(),
                userRepo.lastName.invoke(),
                soldaVikData.soldaVik.name,
                Utils.rewriteUrl(
                    application.applicationContext,
                    application.getString(R.string.workout_share_link,
                        application.getString(R.string.deep_linking_https_host_with_scheme),
                        soldaVikData.workoutId))
            )

            viewEvents.emit(ViewEvents.ShowShareWorkout(userName))
            // Tracking happens only after the emit returns.
            adjustTracker.trackFeatureInteraction("Workout Link", "Guided Workout")
        }
    }

    fun onStartWorkout() {
        viewModelScope.launch(ioDispatcher) {
            // The play event is emitted before any bookmark event, so playback does not depend on
            // the bookmark flag.
            viewEvents.emit(ViewEvents.StartToPlayVideo(soldaVikData))

            // The workout id goes to the bookmark flow only when the screen was opened with
            // bookmarking on start.
            if (shouldBookmarkOnStart) {
                bookmarkEvents.tryEmit(BookmarkWorkoutEvent.StartWorkout(soldaVikData.workoutId))
            }
        }
    }
}
