/*
 * Feeds a compact radar chart with each body part's share of completed exercise duration for the
 * chosen statistics time frame, with an optional comparison frame. The init block combines the
 * selected frame, the comparison toggle and the comparison frame. On each combined emission it
 * stores the legend labels first and then calls handleTimeUnitSelection, which reads those labels.
 * That method loads percentages from CompletedExerciseRepo and publishes either Normal or Empty
 * through viewState. Empty carries an image picked from the user's gender.
 */
package com.dradatro.android.results.features.statistics.compact.radarchart

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradatro.android.constants.Gender
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.exercisev2.BodyPart
import com.dradatro.android.results.features.statistics.CompletedExerciseRepo
import com.dradatro.android.results.features.statistics2.data.StatisticsTimeUnit
import com.dradatro.android.results.features.statistics2.usecase.StatisticsFilterSettingsRepo
import com.dradatro.android.results.features.statistics2.usecase.StatisticsTimeFrameProviderUseCase
import com.dradatro.android.results.lite.R
import com.dradatro.android.user2.UserServiceLocator
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

class StatisticsRadarChartCompactViewModel : ViewModel() {

    private val completedExerciseRepo = CompletedExerciseRepo()
    private val timeFrameProviderUseCase = StatisticsTimeFrameProviderUseCase()
    private val filterSettingsRepo = StatisticsFilterSettingsRepo()
    private val userRepo = UserServiceLocator.getUserRepo3()
    /**
     * Assigned in init from app resources and used as the legend only for the All time frame, in
     * place of primaryLegend.
     */
    private val allTimeTitle: String

    /**
     * Written by the collector just before handleTimeUnitSelection runs, which copies them into
     * the view state. Setting them after that call would publish the previous selection's labels.
     */
    private var primaryLegend: String? = null
    private var comparisonLegend: String? = null

    /**
     * The initial value calls getEmptyImageResId during construction, which works because userRepo
     * is declared, and so initialized, above this line.
     */
    val viewState = MutableStateFlow<ViewState>(ViewState.Empty(imageResId = getEmptyImageResId()))
    /**
     * Evaluated once at construction, so every Empty built by toViewState reuses the same
     * gender-based image.
     */
    private val emptyImageResId = getEmptyImageResId()

    init {
        val appContext = Locator.appContext
        allTimeTitle = appContext.getString(R.string.statistics_filter_chip_title_all_time)

        // Collection runs on the IO dispatcher so the repository queries stay off the main thread;
        // viewState is a StateFlow, so it can be assigned from here.
        viewModelScope.launch(RtDispatchers.IO) {
            val primaryFlow = timeFrameProviderUseCase.timeFrameSelectionRepo.selectedUnitFlow.filterNotNull()
            val comparisonEnabled = filterSettingsRepo.timeFrameSelectionRepo.comparisonEnabled
            val comparisonTimeUnit =
                timeFrameProviderUseCase.timeFrameSelectionRepo.comparisonTimeFrame

            // combine emits only after all three flows have emitted, and again whenever any one
            // changes. Because primaryFlow drops nulls, nothing is shown until a frame is
            // selected. A stored comparison frame becomes null whenever comparison is disabled.
            combine(primaryFlow, comparisonEnabled, comparisonTimeUnit) { primary, isComparisonEnabled, maybeComparison ->
                primary to if (isComparisonEnabled) maybeComparison else null
            }.collect { (primary, comparison) ->
                primaryLegend = primary.getLabel(appContext)
                comparisonLegend = comparison?.getLabel(appContext)
                handleTimeUnitSelection(primary, comparison)
            }
        }
    }

    /**
     * Picks the repository query that matches the primary frame's kind. In every branch the result
     * passes through toViewState, so all-zero data shows the empty state.
     */
    private suspend fun handleTimeUnitSelection(primary: StatisticsTimeUnit, comparison: StatisticsTimeUnit?) {
        when (primary) {
            is StatisticsTimeUnit.Week -> {
                // The safe cast gives null when the comparison frame is a different kind from the
                // primary. For example, a Week primary with a Month comparison loads only the
                // primary week's percentages.
                val comparisonTimeUnit = comparison as? StatisticsTimeUnit.Week

                val primaryDurationsPerBodyPart = completedExerciseRepo.getWeekDurationPercentagePerBodyPart(
                    primary.startOfWeek, primary.endOfWeek
                )
                val comparisonDurationsPerBodyPart = if (comparisonTimeUnit != null) {
                    completedExerciseRepo.getWeekDurationPercentagePerBodyPart(
                        comparisonTimeUnit.startOfWeek, comparisonTimeUnit.endOfWeek
                    )
                } else null

                viewState.value = ViewState.Normal(
                    primaryPercentages = primaryDurationsPerBodyPart,
                    primaryLegend = primaryLegend,
                    comparisonPercentages = comparisonDurationsPerBodyPart,
                    comparisonLegend = comparisonLegend
                ).toViewState()
            }
            is StatisticsTimeUnit.Month -> {
                val comparisonTimeUnit = comparison as? StatisticsTimeUnit.Month

                val primaryDurationsPerBodyPart = completedExerciseRepo.getMonthDurationPercentagePerBodyPart(
                    primary.month, primary.year
                )
                val comparisonDurationsPerBodyPart = if (comparisonTimeUnit != null) {
                    completedExerciseRepo.getMonthDurationPercentagePerBodyPart(comparisonTimeUnit.month, comparisonTimeUnit.year)
                } else null

                viewState.value = ViewState.Normal(
                    primaryPercentages = primaryDurationsPerBodyPart,
                    primaryLegend = primaryLegend,
                    comparisonPercentages = comparisonDurationsPerBodyPart,
                    comparisonLegend = comparisonLegend
                ).toViewState()
            }
            is StatisticsTimeUnit.Year -> {
                val comparisonTimeUnit = comparison as? StatisticsTimeUnit.Year

                val primaryDurationsPerBodyPart = completedExerciseRepo.getYearDurationPercentagePerBodyPart(primary.year)
                val comparisonDurationsPerBodyPart = if (comparisonTimeUnit != null) {
                    completedExerciseRepo.getYearDurationPercentagePerBodyPart(comparisonTimeUnit.year)
                } else null

                viewState.value = ViewState.Normal(
                    primaryPercentages = primaryDurationsPerBodyPart,
                    primaryLegend = primaryLegend,
                    comparisonPercentages = comparisonDurationsPerBodyPart,
                    comparisonLegend = comparisonLegend
                ).toViewState()
            }
            // All never queries comparison data, even when a comparison frame is passed in.
            StatisticsTimeUnit.All -> {
                val primaryDurationsPerBodyPart = completedExerciseRepo.getAllTimeDurationPercentagePerBodyPart()
                viewState.value = ViewState.Normal(
                    primaryPercentages = primaryDurationsPerBodyPart,
                    primaryLegend = allTimeTitle,
                    comparisonPercentages = null,
                    comparisonLegend = null
                ).toViewState()
            }
        }
    }

    /**
     * Both MALE and PREFER_NOT_TO_SAY map to the same drawable, and FEMALE maps to the other one.
     */
    private fun getEmptyImageResId() = when (userRepo.gender.invoke()) {
        // PREFER_NOT_TO_SAY shares the image used for MALE.
        Gender.MALE, Gender.PREFER_NOT_TO_SAY -> R.drawable.statistics_empty_m
        Gender.FEMALE -> R.drawable.statistics_empty_f
    }

    // Falls back to the empty state when no percentage, primary or comparison, is non-zero
    private fun ViewState.Normal.toViewState(): ViewState {
        // Example: a primary of {A=0, B=0} with a null comparison gives Empty, while the same
        // primary with a comparison of {A=10} stays Normal. An empty primary map also counts as
        // all zero, because all returns true on no elements.
        val isEmpty = primaryPercentages.values.all { progress -> progress == 0 } &&
                (comparisonPercentages == null || comparisonPercentages.values.all { progress -> progress == 0 })
        return if (isEmpty) ViewState.Empty(imageResId = emptyImageResId) else this
    }

    /**
     * The two shapes the chart can render; viewState holds exactly one of them at a time.
     */
    sealed class ViewState {
        data class Normal(
            val primaryPercentages: Map<BodyPart, Int>,
            val primaryLegend: String?,
            val comparisonPercentages: Map<BodyPart, Int>?,
            val comparisonLegend: String?
        ) : ViewState()

        /**
         * The caption defaults to the empty-state string resource, and only the image varies
         * between instances.
         */
        data class Empty(
            @StringRes
            val caption: Int = R.string.statistics_insights_chart_empty_state_context,
            val imageResId: Int
        ) : ViewState()
    }
}
