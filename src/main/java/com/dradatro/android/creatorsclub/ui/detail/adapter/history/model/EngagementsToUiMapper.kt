/*
 * Turns one MemberEngagement into a MemberEngagementUI by choosing a localized label and a
 * drawable from its numeric type id. Each known id maps to a MemberEngagementRes pair, while
 * points and date are copied across unchanged. Ids outside the lookup throw
 * UnsupportedEngagementTypeException, which the caller catches to skip that entry.
 */
package com.dradatro.android.creatorsclub.ui.detail.adapter.history.model

import android.content.Context
import androidx.annotation.DrawableRes
import com.dradatro.android.creatorsclub.ui.detail.adapter.history.data.MemberEngagement
import com.dradatro.android.results.lite.R

class EngagementsToUiMapper {

    /**
     * Strings are resolved through the given Context, so labels follow that context's locale.
     * membershipName is formatted only into the label for type 27.
     */
    @Suppress("UNREACHABLE_CODE")
    fun toMemberEngagementUi(
        context: Context,
        engagement: MemberEngagement,
        membershipName: String
    ): MemberEngagementUI {

        // No id appears in two branches, so branch order does not change the result. Ids that are
        // not listed, such as 2 or 45, reach else.
        val engagementRes = when (engagement.engagementId.engagementId) {
            // Product purchased, or returned when the points are negative
            1,
            41 -> {
                // The sign of points picks the label. For id 41, -120 points shows the returned
                // text with the moving-bag icon, while 0 or +120 points shows the purchase text,
                // so zero counts as a purchase.
                if (engagement.points < 0) {
                    MemberEngagementRes(
                        text = context.getString(R.string.engagement_type_product_returned),
                        iconRes = R.drawable.bag_moving_32
                    )
                } else {
                    MemberEngagementRes(
                        text = context.getString(R.string.engagement_type_purchase),
                        iconRes = R.drawable.bag_32
                    )
                }
            }
            // Workout
            35 -> {
                // Ids 35, 36, 44 and 46 to 49 map activity types to their own label and icon. The
                // remaining ids each get a fixed pair, except 37 and 38, which share the
                // referral-sender label.
                MemberEngagementRes(
                    text = context.getString(R.string.engagement_type_workout),
                    iconRes = R.drawable.muscle_32
                )
            }
            // Running
            36 -> MemberEngagementRes(
                text = context.getString(R.string.engagement_type_running),
                iconRes = R.drawable.running_32
            )
            // Cycling activity history
            44 -> MemberEngagementRes(
                text = context.getString(R.string.engagement_type_cycling_activity_history),
                iconRes = R.drawable.cycling_32
            )
            // Trail running
            46 -> MemberEngagementRes(
                text = context.getString(R.string.sporttype_trail_running),
                iconRes = R.drawable.trail_running_32
            )
            // Hiking
            47 -> MemberEngagementRes(
                text = context.getString(R.string.sporttype_hiking),
                iconRes = R.drawable.hiking_32
            )
            // Plogging
            48 -> MemberEngagementRes(
                text = context.getString(R.string.sporttype_plogging),
                iconRes = R.drawable.plogging_32
            )
            // Strolling
            49 -> MemberEngagementRes(
                text = context.getString(R.string.sporttype_strolling),
                iconRes = R.drawable.walking_32
            )
            // Event enrollment
            33 -> MemberEngagementRes(
                text = context.getString(R.string.engagement_type_enrolled_for_adidas_event),
                iconRes = R.drawable.calendar_diamond_32
            )
            // Run participation
            31 -> MemberEngagementRes(
                text = context.getString(R.string.engagement_type_participated_in_adidas_run),
                iconRes = R.drawable.adidas_runners_32
            )
            // Picture upload
            30 -> MemberEngagementRes(
                text = context.getString(R.string.engagement_type_uploaded_adidas_picture),
                iconRes = R.drawable.camera_32
            )
            // Joined membership
            27 -> MemberEngagementRes(
                text = context.getString(R.string.engagement_type_joined_creators_club, membershipName),
                iconRes = R.drawable.bust_32
            )
            // Profile completed
            28 -> MemberEngagementRes(
                text = context.getString(R.string.engagement_type_profile_completed),
                iconRes = R.drawable.bust_pencil_32
            )
            // Profile enriched
            32 -> MemberEngagementRes(
                text = context.getString(R.string.engagement_type_profile_enriched),
                iconRes = R.drawable.bust_checkmark_32
            )
            // Purchase on birthday
            29 -> MemberEngagementRes(
                text = context.getString(R.string.engagement_type_purchase_birthday),
                iconRes = R.drawable.gift_32
            )
            // Friend referral sender
            37,
            38 -> MemberEngagementRes(
                text = context.getString(R.string.engagement_type_friend_referral_sender),
                iconRes = R.drawable.gift_card_32
            )
            // Friend referral receiver
            39 -> MemberEngagementRes(
                text = context.getString(R.string.engagement_type_friend_referral_receiver),
                iconRes = R.drawable.gift_card_32
            )
            // Bonus points
            23 -> MemberEngagementRes(
                text = context.getString(R.string.engagement_type_bonus_points),
                iconRes = R.drawable.gift_32
            )
            // Challenge joined
            42 -> MemberEngagementRes(
                text = context.getString(R.string.engagement_type_challenge_joined),
                iconRes = R.drawable.hill_flag_icon_32
            )
            // Challenge double points
            43 -> MemberEngagementRes(
                text = context.getString(R.string.engagement_type_challenge_double_points),
                iconRes = R.drawable.star_multiply_32
            )
            // Challenge completion
            50 -> MemberEngagementRes(
                text = context.getString(R.string.engagement_type_challenge_completion),
                iconRes = R.drawable.cup_star_32
            )
            // Infinite play
            34 -> MemberEngagementRes(
                text = context.getString(R.string.engagement_type_infinite_play),
                iconRes = R.drawable.infinite_32
            )
            // Football cage
            40 -> MemberEngagementRes(
                text = context.getString(R.string.engagement_type_football_cage),
                iconRes = R.drawable.box_open_32
            )
            // Product review
            7 -> MemberEngagementRes(
                text = context.getString(R.string.engagement_type_product_reviewed),
                iconRes = R.drawable.dialog_pencil_32
            )
            else -> {
                // Throwing instead of returning a placeholder means no row appears for the entry.
                // The exception message is the id as text, so id 45 gives "45".
                throw UnsupportedEngagementTypeException(engagement.engagementId.engagementId)
            }
        }

        // Only the label and icon come from the lookup. Points keep their sign, so a returned
        // product still shows negative points. date is the original timestamp, not the midnight
        // key the entry was grouped under.
        return MemberEngagementUI(
            engagementName = engagementRes.text,
            icon = engagementRes.iconRes,
            points = engagement.points,
            date = engagement.date
        )
    }

    class MemberEngagementRes(
        @DrawableRes val iconRes: Int,
        val text: String
    )

    /**
     * Exposes the unmatched id both as a field and, as text, in the exception message.
     */
    class UnsupportedEngagementTypeException(val id: Int) : Exception(id.toString())
}
