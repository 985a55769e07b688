/*
 * Builds the suggested-workout screen state. loadData collects the suggested-workout flow and
 * handles each emitted workout, or null. For each one it computes a greeting and an optional
 * content card, each on ioDispatcher, then publishes both with the workout as one ViewState. The
 * greeting depends on the user's birthday, the weekday and the hour. The card turns the workout's
 * duration, difficulty, age, image and body parts into RtContentCard.Data. Both helpers read the
 * view model's userRepo and ioDispatcher, and only loadData writes viewStateFlow.
 */
package com.dradatro.android.results.features.main.workoutstab.suggested

import android.content.Context
import android.graphics.drawable.ColorDrawable
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import com.dradatro.android.results.domain.workout.BaseWorkout
import com.dradatro.android.results.domain.workout.SoldaVik
import com.dradatro.android.results.domain.workout.Workout
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.util.ResultsFormatter
import com.dradatro.android.results.util.time.calendarToLocalDate
import com.dradatro.android.results.util.time.epochMillisToLocalDate
import com.dradatro.android.ui.components.contentcard.RtContentCard
import java.time.DayOfWeek
import java.time.LocalDate
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun SuggestedWorkoutViewModel.loadData(context: Context) {
    // The application context is kept instead of the caller's, because the collecting coroutine
    // can outlive a screen and the lookups below only need strings and drawables.
    val appContext = context.applicationContext
    // Collection runs in viewModelScope until the view model is cleared; calling loadData again
    // starts a second collector writing to the same state flow.
    viewModelScope.launch {
        getSuggestedWorkoutUseCase.invoke()
            .collect { entity ->
                val welcomeViewData = getWelcomeViewData(appContext, entity)
                // The welcome data is computed before the card, each in its own switch to
                // ioDispatcher, and the next emission is handled only after both finish.
                val suggestedWorkoutViewData = getSuggestedWorkoutViewData(appContext, entity)
                // ViewState is a data class, so a state equal to the current value is not
                // re-emitted by the StateFlow.
                viewStateFlow.value =
                    SuggestedWorkoutViewModel.ViewState(welcomeViewData, suggestedWorkoutViewData, entity)
            }
    }
}

/**
 * Chooses the greeting by priority: birthday first, then Sunday, then hour of day, so a birthday
 * on a Sunday evening still shows the birthday texts. The birthday matches on day and month only,
 * so the year is ignored. Each title inserts the upper-case user name.
 */
private suspend fun SuggestedWorkoutViewModel.getWelcomeViewData(context: Context, suggestedWorkout: BaseWorkout?): WelcomeData {
    return withContext(ioDispatcher) {
        val birthday = userRepo.user.birthdate.invoke().calendarToLocalDate()
        when {
            birthday.dayOfMonth == userRepo.currentLocalDateProvider.invoke().dayOfMonth &&
                birthday.month == userRepo.currentLocalDateProvider.invoke().month -> {
                // It's user's birthday.
                WelcomeData(
                    title = context.getString(R.string.workout_tab_welcome_section_happy_birthday_title, userRepo.getUpperCaseUserName()),
                    description = context.getString(R.string.workout_tab_welcome_section_happy_birthday_desc)
                )
            }

            // Reached only when today is not the user's birthday.
            userRepo.currentLocalDateProvider.invoke().dayOfWeek == DayOfWeek.SUNDAY -> {
                // It's Sunday.
                WelcomeData(
                    title = context.getString(R.string.workout_tab_welcome_section_sunday_workout_title, userRepo.getUpperCaseUserName()),
                    description = context.getString(R.string.workout_tab_welcome_section_sunday_workout_desc)
                )
            }

            else -> {
                // Greeting by hour of the day.
                when (userRepo.currentLocalTimeProvider.invoke().hour) {
                    in 4..11 -> {
                        // It's morning.
                        WelcomeData(
                            title = context.getString(R.string.workout_tab_welcome_section_good_morning_title, userRepo.getUpperCaseUserName()),
                            description = context.getString(R.string.workout_tab_welcome_section_good_morning_desc)
                        )
                    }

                    in 12..17 -> {
                        // It's afternoon.
                        WelcomeData(
                            title = context.getString(R.string.workout_tab_welcome_section_good_afternoon_title, userRepo.getUpperCaseUserName()),
                            description = context.getString(R.string.workout_tab_welcome_section_good_afternoon_desc)
                        )
                    }

                    in 18..23 -> {
                        // Hours 18 to 23 form the only branch whose description can use the
                        // workout: at 20:00 with a suggested workout, its name fills the evening
                        // description.
                        WelcomeData(
                            title = context.getString(R.string.workout_tab_welcome_section_good_evening_title, userRepo.getUpperCaseUserName()),
                            description = if (suggestedWorkout != null) {
                                // It's evening, mention the suggested workout.
                                context.getString(R.string.workout_tab_welcome_section_good_evening_desc, suggestedWorkout.name)
                            } else {
                                // It's evening, no workout to recommend.
                                context.getString(R.string.workout_tab_welcome_section_good_afternoon_desc)
                            }
                        )
                    }

                    in 0..3 -> {
                        // It's night to dawn.
                        WelcomeData(
                            title = context.getString(R.string.workout_tab_welcome_section_oh_title, userRepo.getUpperCaseUserName()),
                            description = context.getString(R.string.workout_tab_welcome_section_night_owl_desc)
                        )
                    }

                    else -> {
                        // The four ranges cover hours 0 to 23, so only an hour outside them
                        // reaches this throw, which fails the collecting coroutine.
                        throw IllegalArgumentException("The calendar's hour of the day is not within 0 and 23.")
                    }
                }
            }
        }
    }
}

/**
 * Returns null, so no card is shown, when there is no workout or the workout has no image;
 * otherwise that image supplies the card's image builder.
 */
private suspend fun SuggestedWorkoutViewModel.getSuggestedWorkoutViewData(context: Context, suggestedWorkout: BaseWorkout?): RtContentCard.Data? {
    return withContext(ioDispatcher) {
        suggestedWorkout?.image?.let {
            // The workout counts as new while today, by the system clock, is before its creation
            // day plus 30 days: created 29 days ago it is new, created 30 days ago it is not.
            val isNew = LocalDate.now().isBefore(suggestedWorkout.createdAt.epochMillisToLocalDate().plusDays(30))

            // Value1 always exists and shows the duration; subtypes other than Workout and
            // SoldaVik get an empty string there. Value2 exists only when difficulty is non-null,
            // and its text comes from getDifficultyStringRes. A missing drawable falls back to an
            // empty ColorDrawable, and each affected body part becomes one tag.
            RtContentCard.Data(
                title = suggestedWorkout.name,
                contentValues = RtContentCard.Data.ContentValues(
                    value1 = RtContentCard.Data.ContentValues.ContentValue(
                        icon = ContextCompat.getDrawable(context, R.drawable.ic_values_duration) ?: ColorDrawable(),
                        data = when (suggestedWorkout) {
                            is Workout -> {
                                val durationMin = suggestedWorkout.minDuration
                                val durationMax = suggestedWorkout.maxDuration

                                // When both bounds are equal, a single minute value is shown
                                // instead of a range.
                                if (durationMin == durationMax) {
                                    // Minutes come from whole seconds and TimeUnit truncates them,
                                    // e.g. 1,799 s gives 29 min.
                                    context.getString(R.string.results_duration_min_format, TimeUnit.SECONDS.toMinutes(durationMin.seconds))
                                } else {
                                    ResultsFormatter.formatDurationRange(context, durationMin, durationMax)
                                }
                            }
                            is SoldaVik -> context.getString(R.string.results_duration_min_format, TimeUnit.SECONDS.toMinutes(suggestedWorkout.duration.seconds))
                            else -> ""
                        }
                    ),
                    value2 = suggestedWorkout.difficulty?.toInt()?.let { difficulty ->
                        RtContentCard.Data.ContentValues.ContentValue(
                            icon = ContextCompat.getDrawable(context, R.drawable.ic_tab_progress) ?: ColorDrawable(),
                            data = context.getString(suggestedWorkout.getDifficultyStringRes())
                        )
                    }
                ),
                imageBuilder = it.createImageBuilder(context),
                teaser = if (isNew) RtContentCard.Data.Teaser(context.getString(R.string.new_item)) else null,
                tags = suggestedWorkout.affectedBodyParts.map { bodyPart ->
                    context.getString(bodyPart.stringRes)
                }
            )
        }
    }
}
