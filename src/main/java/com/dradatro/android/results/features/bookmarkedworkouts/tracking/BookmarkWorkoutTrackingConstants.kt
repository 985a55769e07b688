/*
 * Lists the screens a bookmark action can come from, each paired with the name sent as the
 * ui_source analytics parameter.
 */
package com.dradatro.android.results.features.bookmarkedworkouts.tracking

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

class BookmarkWorkoutTrackingConstants {

    /**
     * Parcelize generates the Parcelable code, so a source can travel in intents or bundles.
     */
    @Parcelize
    enum class UiSource(val trackingName: String) : Parcelable {
        PRE_WORKOUT("pre_workout"),
        POST_WORKOUT("post_workout"),
        WORKOUT_HISTORY("workout_history"),
        /**
         * The name sent here is plural, unlike the constant.
         */
        BOOKMARK_LIST("bookmarks_list"),
        WORKOUT_TAB_BOTTOM("workout_tab_bottom"),
        DEEPLINK_OPEN("deeplink_open"),
        SUGGESTED_WORKOUT("suggested_workout"),
    }

}
