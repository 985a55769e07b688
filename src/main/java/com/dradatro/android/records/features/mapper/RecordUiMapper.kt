/*
 * Turns gamification Record objects into display models for the records screens, resolving every
 * label, formatted value, date line and icon through the Android context. mapClusters walks each
 * RecordCluster, maps its records one by one through mapRecord, and wraps them in a UiModel
 * together with a per-sport empty hint. mapRecord works in stages: it picks a title string from
 * the pair of achievement and sport type, formats the value by achievement kind, adds an
 * achieved-on line and an availability line, chooses an icon by whether the record is achieved,
 * and decides whether the detail is locked or clickable. The two empty-state builders and the
 * companion's placeholder clusters share the same string and drawable resources. The only state
 * shared across calls is the held context, so calls can come in any order.
 */
package com.dradatro.android.records.features.mapper

import android.content.Context
import com.dradatro.android.formatter.CaloriesFormatter
import com.dradatro.android.formatter.DistanceFormatter
import com.dradatro.android.formatter.DurationFormatter
import com.dradatro.android.formatter.FractionDigits
import com.dradatro.android.formatter.PaceFormatter
import com.dradatro.android.formatter.TextValueFormatter
import com.dradatro.android.network.gamification.domain.Achievement
import com.dradatro.android.network.gamification.domain.Record
import com.dradatro.android.network.gamification.domain.SportType
import com.dradatro.android.records.features.emptystates.EmptyItem
import com.dradatro.android.records.features.overview.viewmodel.UiModel
import com.dradatro.android.records.usecases.RecordCluster
import com.dradatro.android.results.lite.R
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Stateless apart from the context, so one instance can map any number of clusters or single
 * records.
 */
class RecordUiMapper(app: Context) {

    /**
     * Storing the application context instead of the argument ties the mapper's lifetime to the
     * application rather than to an Activity or another short-lived context, while still resolving
     * strings and formatting values.
     */
    val context: Context = app.applicationContext

    /**
     * Returns one UiModel per input cluster, in the same order as the input. An empty input list
     * gives an empty result. isPremium is passed down to every record and also decides whether the
     * empty hint may appear.
     */
    fun mapClusters(recordsList: List<RecordCluster>, isPremium: Boolean): ArrayList<UiModel> {
        // Presized to the cluster count because exactly one UiModel is added per cluster.
        val resultList = ArrayList<UiModel>(recordsList.size)
        recordsList.forEach { cluster ->
            val recordsUiModelList = ArrayList<RecordUiModel>(cluster.records.size)
            // Each record is mapped with applyStyleToUnits set to true, so unit text in distance,
            // elevation, calorie and pace values is styled in the overview list.
            cluster.records.forEach { currentRecord ->
                recordsUiModelList.add(mapRecord(currentRecord, isPremium, true))
            }

            // The empty hint is only shown to premium users of a single sport type without any achieved record
            val showIsEmpty = !(cluster.achievementCount != 0 || cluster.sportType == SportType.OVERALL || !isPremium)

            // The hint text is resolved for every single-sport cluster, whatever showIsEmpty says.
            // OVERALL and any sport type not listed get an empty string. Worked case for the flag
            // above: a premium user with a RUNNING cluster whose achievementCount is 0 gives
            // !(false || false || false) = true. The same cluster for a non-premium user, or any
            // OVERALL cluster, gives false.
            val emptySportState = when (cluster.sportType) {
                SportType.RUNNING -> context.getString(R.string.records_no_achivements_running)
                SportType.WALKING -> context.getString(R.string.records_no_achivements_walking)
                SportType.CYCLING -> context.getString(R.string.records_no_achivements_cycling)
                SportType.HIKING -> context.getString(R.string.records_no_achivements_hiking)
                SportType.MOUNTAIN_BIKING -> context.getString(R.string.records_no_achivements_mountain_biking)
                SportType.RACE_CYCLING -> context.getString(R.string.records_no_achivements_race_cycling)
                SportType.STRENGTH_TRAINING -> context.getString(R.string.records_no_achivements_strength_training)
                else -> ""
            }

            // Arguments are positional, so their order must match the UiModel constructor. The
            // title resource comes from the sport type, not from the records.
            resultList.add(UiModel(
                cluster.count,
                cluster.achievementCount,
                cluster.sportType,
                recordsUiModelList,
                cluster.sportType.toTitleResId(),
                showIsEmpty,
                emptySportState))
        }

        // The list's ArrayList type is kept in the signature, so callers can mutate the result.
        return resultList
    }

    /**
     * Builds everything one record row or detail screen needs. Besides mapClusters, other callers
     * can call this directly and pass applyStyleToUnits as false to get plain, unstyled value
     * strings. isPremium only affects clickAllowed and is also copied into the model.
     */
    fun mapRecord(record: Record, isPremium: Boolean, applyStyleToUnits: Boolean): RecordUiModel {
        // Record.type holds the Achievement, and every lookup below branches on it first and then
        // on sportType.
        val achievement = record.type
        val sportType = record.sportType

        // This when is used as a value and has no else branch, so it must cover every Achievement
        // constant, and adding a new constant will not compile until a branch is added here.
        val achievementStringRes = when (achievement) {
            // Mountain biking and race cycling reuse the generic ride strings. STRENGTH_TRAINING
            // and any other unlisted sport fall back to the generic description.
            Achievement.DISTANCE -> when (sportType) {
                SportType.OVERALL -> R.string.records_overall_farthest_distance
                SportType.RUNNING -> R.string.records_farthest_run
                SportType.CYCLING -> R.string.records_farthest_ride
                SportType.WALKING -> R.string.records_farthest_walk
                SportType.HIKING -> R.string.records_farthest_hike
                SportType.MOUNTAIN_BIKING -> R.string.records_farthest_ride
                SportType.RACE_CYCLING -> R.string.records_farthest_ride
                else -> R.string.records_description_fallback
            }
            // Unlike distance, strength training gets its own duration title.
            Achievement.DURATION -> when (sportType) {
                SportType.OVERALL -> R.string.records_overall_longest_duration
                SportType.RUNNING -> R.string.records_longest_run
                SportType.CYCLING -> R.string.records_longest_ride
                SportType.WALKING -> R.string.records_longest_walk
                SportType.HIKING -> R.string.records_longest_hike
                SportType.MOUNTAIN_BIKING -> R.string.records_longest_ride
                SportType.RACE_CYCLING -> R.string.records_longest_ride
                SportType.STRENGTH_TRAINING -> R.string.records_longest_duration
                else -> R.string.records_description_fallback
            }
            // Only OVERALL is worded differently. Every single sport shares one calories title.
            Achievement.CALORIES -> when (sportType) {
                SportType.OVERALL -> R.string.records_overall_most_calories_burned
                else -> R.string.records_most_calories_burned
            }
            // Same split as calories: an overall wording and one shared single-sport wording.
            Achievement.ELEVATION_GAIN -> when (sportType) {
                SportType.OVERALL -> R.string.records_overall_greatest_elevation_gain
                else -> R.string.records_greatest_elevation_gain
            }
            // Pace and the fastest-distance titles ignore the sport type, so a running and a
            // cycling 5K record get the same title.
            Achievement.AVG_PACE -> R.string.records_fastest_avg_pace
            Achievement.FASTEST_1K -> R.string.records_fastest_1k
            Achievement.FASTEST_5K -> R.string.records_fastest_5k
            Achievement.FASTEST_10K -> R.string.records_fastest_10k
            Achievement.FASTEST_20K -> R.string.records_fastest_20k
            Achievement.FASTEST_50K -> R.string.records_fastest_50k
            Achievement.FASTEST_100K -> R.string.records_fastest_100k
            Achievement.FASTEST_1MI -> R.string.records_fastest_1mi
            Achievement.FASTEST_3MI -> R.string.records_fastest_3mi
            Achievement.FASTEST_HALF_MARATHON -> R.string.records_fastest_hm
            Achievement.FASTEST_MARATHON -> R.string.records_fastest_m
            // UNDEFINED needs a branch because this when has no else.
            Achievement.UNDEFINED -> R.string.records_description_fallback
        }

        // Both titles are resolved right away with the application context, so they follow that
        // context's configuration at the time of the call.
        val achievementString = context.getString(achievementStringRes)
        // toTitleResId is the same sport-title lookup that mapClusters uses for cluster headers.
        val sportTypeString = context.getString(sportType.toTitleResId())

        // The formatter depends only on the achievement kind. Duration-like and fastest-distance
        // values are never styled, whatever applyStyleToUnits says. UNDEFINED reaches the else
        // branch and shows an empty value.
        val achievementFormattedValueString = when (achievement) {
            Achievement.DISTANCE -> {
                // The value is narrowed to Float before formatting, with two fraction digits.
                val distance = DistanceFormatter.formatDistanceWithUnit(record.value.toFloat(), FractionDigits.TWO, context)
                // The regex matches each run of characters that is not a digit, '.' or ','. For
                // example, in "12.34 km" only " km" matches, so the style is applied to the unit
                // part and the number keeps its own style.
                if (applyStyleToUnits) TextValueFormatter.applyStyleToLetters(R.style.Adidas_Text_Value_XS, context, distance, "[^\\d\\.\\,]+")
                else distance
            }
            // All fastest-distance records store a time, so they share the clock formatter with
            // DURATION. The three boolean flags are the same for each of them.
            Achievement.DURATION,
            Achievement.FASTEST_1K,
            Achievement.FASTEST_1MI,
            Achievement.FASTEST_3MI,
            Achievement.FASTEST_5K,
            Achievement.FASTEST_10K,
            Achievement.FASTEST_20K,
            Achievement.FASTEST_50K,
            Achievement.FASTEST_100K,
            Achievement.FASTEST_MARATHON,
            Achievement.FASTEST_HALF_MARATHON -> DurationFormatter.formatClock(record.value, false, false, false)
            // Elevation uses the altitude formatter rather than the distance one. Styling works
            // the same way as for distance.
            Achievement.ELEVATION_GAIN -> {
                val elevationGain = DistanceFormatter.formatAltitudeWithUnit(context, record.value.toFloat())
                if (applyStyleToUnits) TextValueFormatter.applyStyleToLetters(R.style.Adidas_Text_Value_XS, context, elevationGain, "[^\\d\\.\\,]+")
                else elevationGain
            }
            // toInt drops any fractional part before the calories are formatted.
            Achievement.CALORIES -> {
                val calories = CaloriesFormatter.formatCalories(context, record.value.toInt())
                if (applyStyleToUnits) TextValueFormatter.applyStyleToLetters(R.style.Adidas_Text_Value_XS, context, calories, "[^\\d\\.\\,]+")
                else calories
            }
            // Average pace is the only pace value, and it goes through the same unit-styling
            // regex.
            Achievement.AVG_PACE -> {
                val pace = PaceFormatter.formatPaceWithUnit(context, record.value.toFloat())
                if (applyStyleToUnits) TextValueFormatter.applyStyleToLetters(R.style.Adidas_Text_Value_XS, context, pace, "[^\\d\\.\\,]+")
                else pace
            }
            else -> ""
        }

        // The pattern is fixed as day.month.year. The default locale only affects how the digits
        // are rendered, not the field order. A new SimpleDateFormat is created on each call, so no
        // formatter instance is shared between threads.
        val formattedDate = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(record.achievedAt)

        // The formatted date is inserted into a localized template string.
        val achievedOnString = context.getString(R.string.records_detail_achieved_on, formattedDate)

        // The availability text groups achievements into three families. UNDEFINED falls to the
        // else branch and gets an empty string.
        val availableString = when (achievement) {
            Achievement.DISTANCE,
            Achievement.DURATION,
            Achievement.ELEVATION_GAIN,
            Achievement.AVG_PACE,
            Achievement.CALORIES -> context.getString(R.string.records_available)
            // Fixed-distance bests except the marathon distances share one message.
            Achievement.FASTEST_1K,
            Achievement.FASTEST_1MI,
            Achievement.FASTEST_3MI,
            Achievement.FASTEST_5K,
            Achievement.FASTEST_10K,
            Achievement.FASTEST_20K,
            Achievement.FASTEST_50K,
            Achievement.FASTEST_100K -> context.getString(R.string.records_available_fastest)
            // Half marathon and marathon get their own availability message.
            Achievement.FASTEST_MARATHON,
            Achievement.FASTEST_HALF_MARATHON -> context.getString(R.string.records_available_fastest_marathon)
            else -> ""
        }

        // For an achieved record the icon depends on both sport and achievement. Any pair without
        // its own icon falls back to a locked icon, so an achieved record can still show a locked
        // image.
        val imageResId = if (record.isAchieved) {
            when (sportType) {
                // OVERALL has icons only for distance, calories, duration and elevation. An
                // overall AVG_PACE or fastest record shows the locked distance icon.
                SportType.OVERALL -> when (achievement) {
                    Achievement.DISTANCE -> R.drawable.ic_personal_best_farthest_distance
                    Achievement.CALORIES -> R.drawable.ic_personal_best_most_calories_burned
                    Achievement.DURATION -> R.drawable.ic_personal_best_longest_duration
                    Achievement.ELEVATION_GAIN -> R.drawable.ic_personal_best_greatest_elevation_gain
                    else -> R.drawable.ic_locked_farthest_distance
                }
                // Running is the only sport with pace and marathon-distance icons here. It has no
                // 50K or 100K entries, so those fall back to the locked icon.
                SportType.RUNNING -> when (achievement) {
                    Achievement.DISTANCE -> R.drawable.ic_running_farthest_run
                    Achievement.CALORIES -> R.drawable.ic_running_most_calories_burned
                    Achievement.DURATION -> R.drawable.ic_running_longest_run
                    Achievement.ELEVATION_GAIN -> R.drawable.ic_running_greatest_elevation_gain
                    Achievement.AVG_PACE -> R.drawable.ic_running_average_pace
                    Achievement.FASTEST_1K -> R.drawable.ic_running_fastest_kilometer
                    Achievement.FASTEST_1MI -> R.drawable.ic_running_fastest_mile
                    Achievement.FASTEST_3MI -> R.drawable.ic_running_fastest_3mi
                    Achievement.FASTEST_5K -> R.drawable.ic_running_fastest_5k
                    Achievement.FASTEST_10K -> R.drawable.ic_running_fastest_10k
                    Achievement.FASTEST_20K -> R.drawable.ic_running_fastest_20k
                    Achievement.FASTEST_HALF_MARATHON -> R.drawable.ic_running_fastest_half_marathon
                    Achievement.FASTEST_MARATHON -> R.drawable.ic_running_fastest_marathon
                    else -> R.drawable.ic_locked_farthest_distance
                }

                // Cycling covers up to 100K but has no pace or marathon-distance icons.
                SportType.CYCLING -> when (achievement) {
                    Achievement.DISTANCE -> R.drawable.ic_cycling_farthest_ride
                    Achievement.CALORIES -> R.drawable.ic_cycling_most_calories_burned
                    Achievement.DURATION -> R.drawable.ic_cycling_longest_ride
                    Achievement.ELEVATION_GAIN -> R.drawable.ic_cycling_greatest_elevation_gain
                    Achievement.FASTEST_1K -> R.drawable.ic_cycling_fastest_kilometer
                    Achievement.FASTEST_1MI -> R.drawable.ic_cycling_fastest_mile
                    Achievement.FASTEST_3MI -> R.drawable.ic_cycling_fastest_3mi
                    Achievement.FASTEST_5K -> R.drawable.ic_cycling_fastest_5k
                    Achievement.FASTEST_10K -> R.drawable.ic_cycling_fastest_10k
                    Achievement.FASTEST_20K -> R.drawable.ic_cycling_fastest_20k
                    Achievement.FASTEST_50K -> R.drawable.ic_cycling_fastest_50k
                    Achievement.FASTEST_100K -> R.drawable.ic_cycling_fastest_100k
                    else -> R.drawable.ic_locked_farthest_distance
                }

                // Walking stops at 10K, so 20K and longer fall back to the locked icon.
                SportType.WALKING -> when (achievement) {
                    Achievement.DISTANCE -> R.drawable.ic_walking_fastest_walk
                    Achievement.CALORIES -> R.drawable.ic_walking_most_calories_burned
                    Achievement.DURATION -> R.drawable.ic_walking_longest_walk
                    Achievement.ELEVATION_GAIN -> R.drawable.ic_walking_freatest_elevation_gain
                    Achievement.FASTEST_1K -> R.drawable.ic_walking_fastest_kilometer
                    Achievement.FASTEST_1MI -> R.drawable.ic_walking_fastest_mile
                    Achievement.FASTEST_3MI -> R.drawable.ic_walking_fastest_3mi
                    Achievement.FASTEST_5K -> R.drawable.ic_walking_fastest_5k
                    Achievement.FASTEST_10K -> R.drawable.ic_walking_fastest_10k
                    else -> R.drawable.ic_locked_farthest_distance
                }

                // Hiking has the same coverage as walking.
                SportType.HIKING -> when (achievement) {
                    Achievement.DISTANCE -> R.drawable.ic_hiking_farthest_hike
                    Achievement.CALORIES -> R.drawable.ic_hiking_most_calories_burned
                    Achievement.DURATION -> R.drawable.ic_hiking_longest_hike
                    Achievement.ELEVATION_GAIN -> R.drawable.ic_hiking_greatest_elevation_gain
                    Achievement.FASTEST_1K -> R.drawable.ic_hiking_fastest_kilometer
                    Achievement.FASTEST_1MI -> R.drawable.ic_hiking_fastest_mile
                    Achievement.FASTEST_3MI -> R.drawable.ic_hiking_fastest_3mi
                    Achievement.FASTEST_5K -> R.drawable.ic_hiking_fastest_5k
                    Achievement.FASTEST_10K -> R.drawable.ic_hiking_fastest_10k
                    else -> R.drawable.ic_locked_farthest_distance
                }

                // Mountain biking has the same coverage as cycling.
                SportType.MOUNTAIN_BIKING -> when (achievement) {
                    Achievement.DISTANCE -> R.drawable.ic_mountain_biking_farthest_ride
                    Achievement.CALORIES -> R.drawable.ic_mountain_biking_most_calories_burned
                    Achievement.DURATION -> R.drawable.ic_mountain_biking_longest_ride
                    Achievement.ELEVATION_GAIN -> R.drawable.ic_mountain_biking_greatest_elevation_gain
                    Achievement.FASTEST_1K -> R.drawable.ic_mountain_biking_fastest_kilometer
                    Achievement.FASTEST_1MI -> R.drawable.ic_mountain_biking_fastest_mile
                    Achievement.FASTEST_3MI -> R.drawable.ic_mountain_biking_fastest_3mi
                    Achievement.FASTEST_5K -> R.drawable.ic_mountain_biking_fastest_5k
                    Achievement.FASTEST_10K -> R.drawable.ic_mountain_biking_fastest_10k
                    Achievement.FASTEST_20K -> R.drawable.ic_mountain_biking_fastest_20k
                    Achievement.FASTEST_50K -> R.drawable.ic_mountain_biking_fastest_50k
                    Achievement.FASTEST_100K -> R.drawable.ic_mountain_biking_fastest_100k
                    else -> R.drawable.ic_locked_farthest_distance
                }

                // Race cycling also has the same coverage as cycling.
                SportType.RACE_CYCLING -> when (achievement) {
                    Achievement.DISTANCE -> R.drawable.ic_race_cycling_farthest_ride
                    Achievement.CALORIES -> R.drawable.ic_race_cycling_most_calories_burned
                    Achievement.DURATION -> R.drawable.ic_race_cycling_longest_ride
                    Achievement.ELEVATION_GAIN -> R.drawable.ic_race_cycling_greatest_elevation_gain
                    Achievement.FASTEST_1K -> R.drawable.ic_race_cycling_fastest_kilometer
                    Achievement.FASTEST_1MI -> R.drawable.ic_race_cycling_fastest_mile
                    Achievement.FASTEST_3MI -> R.drawable.ic_race_cycling_fastest_3mi
                    Achievement.FASTEST_5K -> R.drawable.ic_race_cycling_fastest_5k
                    Achievement.FASTEST_10K -> R.drawable.ic_race_cycling_fastest_10k
                    Achievement.FASTEST_20K -> R.drawable.ic_race_cycling_fastest_20k
                    Achievement.FASTEST_50K -> R.drawable.ic_race_cycling_fastest_50k
                    Achievement.FASTEST_100K -> R.drawable.ic_race_cycling_fastest_100k
                    else -> R.drawable.ic_locked_farthest_distance
                }
                // Strength training has icons only for duration and calories, and its fallback is
                // the locked duration icon rather than the distance one.
                SportType.STRENGTH_TRAINING -> when (achievement) {
                    Achievement.DURATION -> R.drawable.ic_training_longest_strengh_training
                    Achievement.CALORIES -> R.drawable.ic_training_most_calories_burned
                    else -> R.drawable.ic_locked_longest_duration
                }
                else -> R.drawable.ic_locked_farthest_distance
            }
        } else when (achievement) {
            // A record that is not achieved gets a locked icon chosen by achievement alone,
            // whatever the sport. This when has no else, so it must also cover every Achievement
            // constant.
            Achievement.DISTANCE,
            Achievement.UNDEFINED -> R.drawable.ic_locked_farthest_distance
            Achievement.DURATION -> R.drawable.ic_locked_longest_duration
            Achievement.CALORIES -> R.drawable.ic_locked_most_calories_burned
            Achievement.ELEVATION_GAIN -> R.drawable.ic_locked_greatest_elevation_gain
            Achievement.AVG_PACE -> R.drawable.ic_locked_average_pace
            Achievement.FASTEST_1K -> R.drawable.ic_locked_fastest_kilometer
            Achievement.FASTEST_1MI -> R.drawable.ic_locked_fastest_mile
            Achievement.FASTEST_3MI -> R.drawable.ic_locked_fastest_3mi
            Achievement.FASTEST_5K -> R.drawable.ic_locked_fastest_5k
            Achievement.FASTEST_10K -> R.drawable.ic_locked_fastest_10k
            Achievement.FASTEST_20K -> R.drawable.ic_locked_fastest_20k
            Achievement.FASTEST_50K -> R.drawable.ic_locked_fastest_50k
            Achievement.FASTEST_100K -> R.drawable.ic_locked_fastest_100k
            Achievement.FASTEST_HALF_MARATHON -> R.drawable.ic_locked_fastest_half_marathon
            Achievement.FASTEST_MARATHON -> R.drawable.ic_locked_fastest_marathon
        }

        // The detail is locked exactly when the record is not achieved.
        val isDetailLocked = !record.isAchieved
        // This reduces to isAchieved || isPremium. An achieved record is always clickable, while
        // an unachieved one is clickable only for premium users; for example, isAchieved false
        // with isPremium false gives false.
        val clickAllowed = record.isAchieved || (!record.isAchieved && isPremium)

        // Achieved records offer sharing, and unachieved ones prompt the user to track an
        // activity.
        val detailCta = context.getString(if (record.isAchieved) R.string.records_share_record_button else R.string.records_detail_track_activity)

        // The arguments are positional, and the raw Record is passed along too. The session flag
        // and the session id both come from record.session, so a record without a session gives
        // false and a null id together.
        return RecordUiModel(record.id,
            achievementString,
            sportTypeString,
            achievementFormattedValueString,
            achievedOnString,
            availableString,
            imageResId, isDetailLocked,
            record.isAchieved, detailCta, record, clickAllowed, isPremium,
            record.session != null,
            context.getString(R.string.records_detail_check_activity),
            record.session?.id)
    }

    /**
     * Built fresh on each call, with all strings resolved at call time. Its action routes to the
     * paywall, so it is meant for users without premium.
     */
    fun buildNonPremiumEmptyState(): EmptyItem {
        return EmptyItem(context.getString(R.string.records_non_premium_empty_state_title),
            context.getString(R.string.records_non_premium_empty_state_message),
            R.drawable.ic_records_no_premium_empty_state,
            context.getString(R.string.records_non_premium_empty_state_button),
            EmptyItem.Actions.OPEN_PAY_WALL)
    }

    /**
     * Has the same shape as the non-premium state but uses a different drawable, and its action
     * opens activity tracking instead of the paywall.
     */
    fun buildNoAchievementsEmptyState(): EmptyItem {
        return EmptyItem(context.getString(R.string.records_no_achivements_empty_state_title),
            context.getString(R.string.records_no_achivements_empty_state_message),
            R.drawable.ic_records_premium_empty_state,
            context.getString(R.string.records_no_achivements_empty_state_button),
            EmptyItem.Actions.OPEN_TRACK_ACTIVITY)
    }

    /**
     * Placeholder data that does not need a context, so it lives in the companion and can be used
     * without a mapper instance.
     */
    companion object {
        // Clusters of not yet achieved placeholder records for every sport type
        fun createDefaultClusters(): List<RecordCluster> {
            // Returns new lists on each call, in a fixed sport order with no OVERALL cluster. The
            // first argument of each cluster is 0, and the trailing number equals the size of its
            // record list: 12, 9, 12, 9, 12, 12 and 2. That number must be updated whenever an
            // entry is added or removed. mapClusters keeps the record order as listed here, so 3MI
            // appears after 10K.
            return listOf(
                RecordCluster(
                    0,
                    SportType.RUNNING,
                    listOf(
                        createRecord(SportType.RUNNING, Achievement.DISTANCE),
                        createRecord(SportType.RUNNING, Achievement.DURATION),
                        createRecord(SportType.RUNNING, Achievement.CALORIES),
                        createRecord(SportType.RUNNING, Achievement.ELEVATION_GAIN),
                        createRecord(SportType.RUNNING, Achievement.AVG_PACE),
                        createRecord(SportType.RUNNING, Achievement.FASTEST_1K),
                        createRecord(SportType.RUNNING, Achievement.FASTEST_1MI),
                        createRecord(SportType.RUNNING, Achievement.FASTEST_5K),
                        createRecord(SportType.RUNNING, Achievement.FASTEST_10K),
                        createRecord(SportType.RUNNING, Achievement.FASTEST_3MI),
                        createRecord(SportType.RUNNING, Achievement.FASTEST_HALF_MARATHON),
                        createRecord(SportType.RUNNING, Achievement.FASTEST_MARATHON)), 12),
                RecordCluster(
                    0,
                    SportType.WALKING,
                    listOf(
                        createRecord(SportType.WALKING, Achievement.DISTANCE),
                        createRecord(SportType.WALKING, Achievement.DURATION),
                        createRecord(SportType.WALKING, Achievement.CALORIES),
                        createRecord(SportType.WALKING, Achievement.ELEVATION_GAIN),
                        createRecord(SportType.WALKING, Achievement.FASTEST_1K),
                        createRecord(SportType.WALKING, Achievement.FASTEST_1MI),
                        createRecord(SportType.WALKING, Achievement.FASTEST_5K),
                        createRecord(SportType.WALKING, Achievement.FASTEST_10K),
                        createRecord(SportType.WALKING, Achievement.FASTEST_3MI)), 9),
                RecordCluster(
                    0,
                    SportType.CYCLING,
                    listOf(
                        createRecord(SportType.CYCLING, Achievement.DISTANCE),
                        createRecord(SportType.CYCLING, Achievement.DURATION),
                        createRecord(SportType.CYCLING, Achievement.CALORIES),
                        createRecord(SportType.CYCLING, Achievement.ELEVATION_GAIN),
                        createRecord(SportType.CYCLING, Achievement.FASTEST_1K),
                        createRecord(SportType.CYCLING, Achievement.FASTEST_1MI),
                        createRecord(SportType.CYCLING, Achievement.FASTEST_5K),
                        createRecord(SportType.CYCLING, Achievement.FASTEST_10K),
                        createRecord(SportType.CYCLING, Achievement.FASTEST_3MI),
                        createRecord(SportType.CYCLING, Achievement.FASTEST_20K),
                        createRecord(SportType.CYCLING, Achievement.FASTEST_50K),
                        createRecord(SportType.CYCLING, Achievement.FASTEST_100K)), 12),
                RecordCluster(
                    0,
                    SportType.HIKING,
                    listOf(
                        createRecord(SportType.HIKING, Achievement.DISTANCE),
                        createRecord(SportType.HIKING, Achievement.DURATION),
                        createRecord(SportType.HIKING, Achievement.CALORIES),
                        createRecord(SportType.HIKING, Achievement.ELEVATION_GAIN),
                        createRecord(SportType.HIKING, Achievement.FASTEST_1K),
                        createRecord(SportType.HIKING, Achievement.FASTEST_1MI),
                        createRecord(SportType.HIKING, Achievement.FASTEST_5K),
                        createRecord(SportType.HIKING, Achievement.FASTEST_10K),
                        createRecord(SportType.HIKING, Achievement.FASTEST_3MI)), 9),
                RecordCluster(
                    0,
                    SportType.MOUNTAIN_BIKING,
                    listOf(
                        createRecord(SportType.MOUNTAIN_BIKING, Achievement.DISTANCE),
                        createRecord(SportType.MOUNTAIN_BIKING, Achievement.DURATION),
                        createRecord(SportType.MOUNTAIN_BIKING, Achievement.CALORIES),
                        createRecord(SportType.MOUNTAIN_BIKING, Achievement.ELEVATION_GAIN),
                        createRecord(SportType.MOUNTAIN_BIKING, Achievement.FASTEST_1K),
                        createRecord(SportType.MOUNTAIN_BIKING, Achievement.FASTEST_1MI),
                        createRecord(SportType.MOUNTAIN_BIKING, Achievement.FASTEST_5K),
                        createRecord(SportType.MOUNTAIN_BIKING, Achievement.FASTEST_10K),
                        createRecord(SportType.MOUNTAIN_BIKING, Achievement.FASTEST_3MI),
                        createRecord(SportType.MOUNTAIN_BIKING, Achievement.FASTEST_20K),
                        createRecord(SportType.MOUNTAIN_BIKING, Achievement.FASTEST_50K),
                        createRecord(SportType.MOUNTAIN_BIKING, Achievement.FASTEST_100K)), 12),
                RecordCluster(
                    0,
                    SportType.RACE_CYCLING,
                    listOf(
                        createRecord(SportType.RACE_CYCLING, Achievement.DISTANCE),
                        createRecord(SportType.RACE_CYCLING, Achievement.DURATION),
                        createRecord(SportType.RACE_CYCLING, Achievement.CALORIES),
                        createRecord(SportType.RACE_CYCLING, Achievement.ELEVATION_GAIN),
                        createRecord(SportType.RACE_CYCLING, Achievement.FASTEST_1K),
                        createRecord(SportType.RACE_CYCLING, Achievement.FASTEST_1MI),
                        createRecord(SportType.RACE_CYCLING, Achievement.FASTEST_5K),
                        createRecord(SportType.RACE_CYCLING, Achievement.FASTEST_10K),
                        createRecord(SportType.RACE_CYCLING, Achievement.FASTEST_3MI),
                        createRecord(SportType.RACE_CYCLING, Achievement.FASTEST_20K),
                        createRecord(SportType.RACE_CYCLING, Achievement.FASTEST_50K),
                        createRecord(SportType.RACE_CYCLING, Achievement.FASTEST_100K)), 12),
                RecordCluster(
                    0,
                    SportType.STRENGTH_TRAINING,
                    listOf(
                        createRecord(SportType.STRENGTH_TRAINING, Achievement.DURATION),
                        createRecord(SportType.STRENGTH_TRAINING, Achievement.CALORIES)), 2))
        }

        /**
         * Every placeholder gets the same constant arguments apart from sport type and
         * achievement, with false and null in the last two positions. Records built here therefore
         * differ from each other only in those two fields.
         */
        fun createRecord(sportType: SportType, achievement: Achievement): Record {
            return Record("", "", sportType, achievement, 0L, 0L, false, null)
        }
    }
}
