/*
 * Turns a domain Achievement and the viewer's AchievementsUserData into an AchievementUiModel, and
 * maps AchievementError values to an error ViewState with an icon and a message. toUiModel reads
 * the achievement's fields, then calls toTarget for the goal text and toUserProgressValue for the
 * score text. The mapper keeps no state between calls beyond what it gets at construction.
 * Challenges and races are told apart by type checks, and any other Achievement type gets empty
 * type and progress text.
 */
package com.dradatro.android.achievements.feature.badges

import android.content.Context
import com.dradatro.android.achievements.config.AchievementsConfig
import com.dradatro.android.achievements.config.data.AchievementsUserData
import com.dradatro.android.achievements.domain.Achievement
import com.dradatro.android.achievements.domain.AchievementError
import com.dradatro.android.achievements.domain.AchievementMetric
import com.dradatro.android.achievements.domain.ChallengeAchievement
import com.dradatro.android.achievements.domain.RaceAchievement
import com.dradatro.android.achievements.feature.AchievementFormatter
import com.dradatro.android.achievements.feature.badges.compact.viewmodel.ViewState
import com.dradatro.android.formatter.DistanceFormatter
import com.dradatro.android.formatter.DurationFormatter
import com.dradatro.android.formatter.FractionDigits
import com.dradatro.android.formatter.TextValueFormatter
import com.dradatro.android.formatter.TimeFormatter
import com.dradatro.android.formatter.ZeroFormatter
import com.dradatro.android.results.lite.R
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Locale

class AchievementUiMapper(context: Context, val targetApp: AchievementsConfig.TargetApp, val formatter: AchievementFormatter) {
    /**
     * Holds the application context rather than the one passed in, so the mapper does not keep an
     * Activity context alive.
     */
    val appContext: Context = context.applicationContext

    fun toUiModel(achievement: Achievement, achievementsUserData: AchievementsUserData): AchievementUiModel {
        val id = achievement.id
        val badgeUrl = achievement.badgeUrl
        val title = achievement.title
        val individualTitle = appContext.getString(R.string.achievements_badge_you_contributed)
        val isChallenge = achievement is ChallengeAchievement
        // The contributed line is shown only for challenges, and only when the viewer is on their
        // own profile.
        val showIndividualTitle = isChallenge && achievementsUserData.isOwnUserProfile
        // A null date yields an empty string; otherwise the date is formatted as day.month.year in
        // the default locale and placed into the details string resource.
        val date = achievement.date?.let {
            appContext.getString(R.string.achievements_badge_details_date, SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(it))
        } ?: ""
        val titleType = when (achievement) {
            is ChallengeAchievement -> appContext.getString(R.string.achievements_badge_challenge)
            is RaceAchievement -> appContext.getString(R.string.achievements_badge_virtual_race)
            else -> ""
        }
        val isRace = achievement is RaceAchievement
        // Arguments are positional: isChallenge becomes showTitleType and isRace becomes
        // showTarget. The check-activity button needs at least one activity whose last entry has a
        // positive length, and activityId takes that same last activity.
        return AchievementUiModel(achievement, achievementsUserData, id, title, individualTitle, showIndividualTitle, badgeUrl, date, titleType, isChallenge, toTarget(achievement.targetMetric, achievement.target), isRace, achievement.activities.lastOrNull(), toUserProgressValue(achievement), listOf("race_running"), false, achievementsUserData.isOwnUserProfile, !achievement.activities.isEmpty() && achievement.activities.last().length > 0, achievement.targetMetric)
    }

    /**
     * The error type is checked in order, and each of the three named errors has its own icon and
     * text. Any other AchievementError falls through to the generic service-unavailable state, and
     * firstName appears only in the privacy and not-found messages.
     */
    fun toErrorState(firstName: String, throwable: AchievementError): ViewState.Error {
        if (throwable is AchievementError.NoConnection) {
            return ViewState.Error(R.drawable.cloud_crossed_out_64, appContext.getString(R.string.achievements_no_internet_state))
        }
        if (throwable is AchievementError.NotAllowedToSeeThisInfo) {
            return ViewState.Error(R.drawable.lock_closed_64, appContext.getString(R.string.achievements_badges_privacy, firstName))
        }
        if (throwable is AchievementError.AchievementsNotFound) {
            return ViewState.Error(R.drawable.calendar_star_64, appContext.getString(R.string.races_badges_empty_state_other_user_description, firstName))
        }
        return ViewState.Error(R.drawable.face_sad_64, appContext.getString(R.string.achievements_list_service_not_available_message))
    }

    /**
     * Distance targets become a distance with a unit and a chosen number of fraction digits. Every
     * other metric is formatted as an hours-and-minutes duration with all zero parts removed. The
     * flag and context come from formatter, not from this mapper.
     */
    private fun toTarget(metric: AchievementMetric, target: Long): String {
        val formatterEnabled = formatter.isEnabled
        val context = formatter.appContext
        if (metric == AchievementMetric.Distance) {
            val distance = target.toFloat()
            val kilometerRemainder = distance % 1000.0f
            // Fraction of a mile, rounded to two digits and scaled to 0..100
            val mileFraction = BigDecimal(target.toDouble() / 1609.344f % 1).setScale(2, RoundingMode.HALF_EVEN).toDouble() * 100
            // With formatter.isEnabled, the digits follow the target modulo 1000: 5000 gives ZERO,
            // 5500 gives ONE because 500 % 100 == 0, and 5250 gives TWO. Otherwise they follow the
            // mile fraction: 1609 is 0.9998 miles, which rounds to 1.00 and scales to 100, so
            // ZERO; 3219 is 2.0002 miles, which rounds to 0.00, so 0 % 10 == 0 gives ONE.
            val fractionDigits = when {
                formatterEnabled && kilometerRemainder == 0.0f -> FractionDigits.ZERO
                formatterEnabled && kilometerRemainder % 100 == 0.0f -> FractionDigits.ONE
                formatterEnabled -> FractionDigits.TWO
                !formatterEnabled && mileFraction >= 99.0 -> FractionDigits.ZERO
                !formatterEnabled && mileFraction % 10 == 0.0 -> FractionDigits.ONE
                else -> FractionDigits.TWO
            }
            return DistanceFormatter.formatDistanceWithUnit(distance, fractionDigits, context)
        }
        return DurationFormatter.formatDurationLocalized(context, target, TimeFormatter.HH_MM, ZeroFormatter.REMOVE_ALL_ZERO)
    }

    /**
     * For both races and challenges, ordinal 0 of scoreMetric is shown as a distance with two
     * fraction digits and a unit, and ordinal 1 as a duration. Any other ordinal throws
     * NoWhenBranchMatchedException, and achievements of neither type get an empty string.
     */
    private fun toUserProgressValue(achievement: Achievement): CharSequence {
        if (achievement is RaceAchievement) {
            val score = achievement.score
            return when (achievement.scoreMetric.ordinal) {
                // The pattern picks out each run that is not a digit, dot or comma, such as the
                // space and the unit, as the parts applyStyleToLetters styles.
                0 -> TextValueFormatter.applyStyleToLetters(R.style.Adidas_Text_Value_XS, appContext, DistanceFormatter.formatDistanceValue(score, FractionDigits.TWO) + " " + DistanceFormatter.getDistanceUnit(appContext), "[^\\d\\.\\,]+")
                // Race durations come back as a plain clock string from formatClock, with no style
                // applied.
                1 -> DurationFormatter.formatClock(score, false, false, false)
                else -> throw NoWhenBranchMatchedException()
            }
        } else if (achievement is ChallengeAchievement) {
            val score = achievement.score
            return when (achievement.scoreMetric.ordinal) {
                0 -> TextValueFormatter.applyStyleToLetters(R.style.Adidas_Text_Value_XS, appContext, DistanceFormatter.formatDistanceValue(score, FractionDigits.TWO) + " " + DistanceFormatter.getDistanceUnit(appContext), "[^\\d\\.\\,]+")
                1 -> {
                    // Below one minute show seconds, or minutes when there is no progress at all
                    val timeFormatter = if (score < 60000L) {
                        if (score == 0L) TimeFormatter.MM else TimeFormatter.SEC
                    } else {
                        TimeFormatter.HH_MM
                    }
                    TextValueFormatter.applyStyleToLetters(R.style.Adidas_Text_Value_XS, appContext, DurationFormatter.formatDurationLocalized(appContext, score, timeFormatter, ZeroFormatter.REMOVE_ZERO_LEFT), "[^\\d\\.\\,]+")
                }
                else -> throw NoWhenBranchMatchedException()
            }
        } else {
            return ""
        }
    }
}
