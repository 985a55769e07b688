/*
 * Defines the bottom navigation tabs, each with a numeric id, a title resource and a string
 * identifier derived from its name, and builds each tab's navigation item. The companion indexes
 * the tabs by identifier, failing on duplicates when it is first loaded. It also picks the
 * starting tab from the workouts flag and the active plan.
 */
package com.dradatro.android.results.features.navigation

import android.content.Context
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.dradatro.android.navigation.model.NavigationItem
import com.dradatro.android.results.features.trainingplan.obretro.TrainingPlanModel
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.remoteconfig.TrainingRemoteConfig
import com.dradatro.android.util.StringUtil
import java.util.HashMap

enum class ResultsNavigationItem(val id: Int, @StringRes val titleRes: Int) {
    NEWS_FEED(0, R.string.bottom_navigation_newsfeed),
    PROGRESS(1, R.string.bottom_navigation_progress),
    /**
     * The remote flag is read once, when the enum is initialised. With the flag on, WORKOUTS gets
     * 2 and PLAN gets 3; otherwise the two ids swap.
     */
    WORKOUTS(if (TrainingRemoteConfig.workoutsEnabled.value) 2 else 3, R.string.bottom_navigation_workouts),
    PLAN(if (TrainingRemoteConfig.workoutsEnabled.value) 3 else 2, R.string.bottom_navigation_plan),
    MORE(4, R.string.bottom_navigation_more);

    val value: String = StringUtil.toIdentifier(name)

    fun toNavigationItem(context: Context): NavigationItem {
        val builder = NavigationItem.Builder()
        builder.id = value
        builder.titleRes = titleRes
        val drawable = when (this) {
            NEWS_FEED -> ContextCompat.getDrawable(context, R.drawable.ic_tab_newsfeed)
            PROGRESS -> ContextCompat.getDrawable(context, R.drawable.ic_tab_progress)
            WORKOUTS -> ContextCompat.getDrawable(context, R.drawable.ic_results)
            PLAN -> ContextCompat.getDrawable(context, R.drawable.ic_training_plan)
            MORE -> ContextCompat.getDrawable(context, R.drawable.ic_more)
        } ?: throw IllegalStateException("Every tab needs an icon!")
        builder.drawable = drawable
        val title = builder.titleRes
        if (title == 0) {
            throw IllegalArgumentException("no title for navigationItem")
        }
        return builder.build()
    }

    companion object {
        val itemsByValue = HashMap<String, ResultsNavigationItem>(
            values().size
        )

        init {
            for (item in values()) {
                // put returns the previous mapping, so a non-null result means two tabs derived
                // the same identifier. The exception then makes class initialisation fail.
                if (itemsByValue.put(item.value, item) != null) {
                    throw IllegalArgumentException("duplicate id: ${item.value}")
                }
            }
        }

        /**
         * Sets the items up ahead of their first use: touching the companion runs its init block, which
         * checks that the identifiers are unique.
         */
        fun initialize() {
        }

        fun fromIdentifier(identifier: String): ResultsNavigationItem {
            return itemsByValue[identifier]
                ?: throw IllegalArgumentException("$identifier is not a valid tab item identifier!")
        }

        /**
         * WORKOUTS is the default only when no training plan is active and the workouts flag is
         * on. An active plan or a disabled flag gives PLAN.
         */
        fun defaultItem() =
            when {
                StringUtil.isEmpty(TrainingPlanModel.getActiveTrainingPlanId())
                        && TrainingRemoteConfig.workoutsEnabled.value -> WORKOUTS
                else -> PLAN
            }
    }
}
