/*
 * Converts domain data into what the sport activities screen shows: either an error state with
 * icon, text and optional call to action, or a grid item for one activity. toUiError picks the
 * state from the error's type and whether tracking is possible. toUiModel formats duration,
 * calories and distance with the shared formatters and chooses the item's content and headline
 * metric. Both read strings and icons through the stored application context.
 */
package com.dradatro.android.sport.activities.features.mapper

import android.content.Context
import com.dradatro.android.formatter.CaloriesFormatter
import com.dradatro.android.formatter.DistanceFormatter
import com.dradatro.android.formatter.DurationFormatter
import com.dradatro.android.formatter.FractionDigits
import com.dradatro.android.results.lite.R
import com.dradatro.android.sport.activities.domain.SportActivity
import com.dradatro.android.sport.activities.features.domain.SportActivitiesError
import com.dradatro.android.sport.activities.features.overview.model.ContentType
import com.dradatro.android.sport.activities.features.overview.model.MetricType
import com.dradatro.android.sport.activities.features.overview.model.SportActivityUiError
import com.dradatro.android.sport.activities.features.overview.model.UiModel
import com.dradatro.android.sporttypes.SportType

class SportActivityUiMapper(context: Context) {

    /**
     * Keeps the application context rather than the one passed in, so the mapper does not hold on
     * to a shorter-lived context such as an Activity.
     */
    internal val context: Context = context.applicationContext

    /**
     * Only NoConnection and NoSportActivityData get their own states, and any other exception maps
     * to the generic sad-face message. Outside the tracking case ctaText is empty and
     * shouldDisplayCta is not set.
     */
    fun toUiError(error: Exception, canTrackActivity: Boolean): SportActivityUiError {
        val sportActivityUiError = when {
            error is SportActivitiesError.NoConnection -> {
                val noInternetMsg = context.getString(R.string.sport_activities_internet_error_state_description)
                SportActivityUiError(
                    icon = R.drawable.cloud_crossed_out_64,
                    message = noInternetMsg,
                    ctaText = ""
                )
            }
            error is SportActivitiesError.NoSportActivityData -> {
                // When tracking is possible, the empty state invites the user to track and shows a
                // call to action; otherwise it shows a titled empty state without one.
                if (canTrackActivity) {
                    val statusMsg = context.getString(R.string.sport_activities_track_activity_description)
                    val cta = context.getString(R.string.sport_activities_track_activity_cta)
                    SportActivityUiError(
                        icon = R.drawable.flash_64,
                        message = statusMsg,
                        ctaText = cta,
                        shouldDisplayCta = true
                    )
                } else {
                    val title = context.getString(R.string.sport_activities_empty_state_title)
                    val statusMsg = context.getString(R.string.sport_activities_empty_state_description)
                    SportActivityUiError(
                        title = title,
                        icon = R.drawable.flash_64,
                        message = statusMsg,
                        ctaText = ""
                    )
                }
            }
            else -> {
                val error = context.getString(R.string.sport_activities_error_state_description)
                SportActivityUiError(
                    icon = R.drawable.face_sad_64,
                    message = error,
                    ctaText = ""
                )
            }
        }

        return sportActivityUiError
    }

    /**
     * itemPosition is stored as given; SportActivitiesPageMapper passes the current flat list
     * size, which includes any headers placed before this item.
     */
    fun toUiModel(itemPosition: Int, sportActivity: SportActivity): UiModel.SportActivity {
        val id = sportActivity.id
        val date = sportActivity.startTime.toEpochMilli()
        val iconBigResId = SportType.getIconResId(context, sportActivity.sportType, SportType.IconSize.ICON_SIZE_64)
        val iconSmallResId = SportType.getIconResId(context, sportActivity.sportType, SportType.IconSize.ICON_SIZE_24)
        val duration = DurationFormatter.formatClock(sportActivity.duration.toMillis(), false, true, false)
        val calories = sportActivity.calories
        // A calorie count of 0 is treated like a missing one, so no calories text is produced and
        // the metric chosen below cannot be CALORIES.
        val caloriesString = if (calories == null || calories == 0) {
            null
        } else {
            CaloriesFormatter.formatCalories(context, calories)
        }

        // distanceString is null when the activity has no track metrics or no distance in them.
        val distance = sportActivity.trackMetricsFeature?.distance?.toFloat()
        val distanceString = distance?.let {
            DistanceFormatter.formatDistanceWithUnit(it, FractionDigits.TWO, context)
        }

        val imageUrl = sportActivity.photos.firstOrNull()
        val encodedPolyline = sportActivity.mapFeature?.encodedTrace

        // A non-blank first photo always wins. Otherwise a map needs a non-empty trace and a
        // distance of at least 50, with a missing distance counted as 0. A trace with distance 30,
        // or with no distance, falls back to ICON, while distance 50 gives MAP.
        val contentType = when {
            imageUrl != null && imageUrl.isNotBlank() -> ContentType.PHOTO
            encodedPolyline != null && encodedPolyline.isNotEmpty() && (sportActivity.trackMetricsFeature?.distance
                ?: 0) >= 50 -> ContentType.MAP
            else -> ContentType.ICON
        }

        // Distance wins for sport types outside supportedSportTypeIds that have track metrics.
        // Otherwise calories that are null or exactly 0 fall through to DURATION.
        val metricType = when {
            !SportType.supportedSportTypeIds.contains(sportActivity.sportType) && sportActivity.trackMetricsFeature != null -> MetricType.DISTANCE
            calories != null && calories != 0 -> MetricType.CALORIES
            else -> MetricType.DURATION
        }

        return UiModel.SportActivity(
            position = itemPosition,
            sportActivityId = id,
            startTime = date,
            iconResIdBig = iconBigResId,
            iconResIdSmall = iconSmallResId,
            sportType = sportActivity.sportType,
            duration = duration,
            calories = caloriesString,
            distance = distanceString,
            photoUrl = imageUrl,
            encodedTrace = encodedPolyline,
            gridItemContentType = contentType,
            metricType = metricType
        )
    }
}
