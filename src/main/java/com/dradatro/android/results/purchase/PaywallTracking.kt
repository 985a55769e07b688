/*
 * Lists the paywall entry points used for tracking, each with the lowercase name that gets
 * reported. The enum is Parcelable so a source can be passed in Intents or Bundles.
 */
package com.dradatro.android.results.purchase

import android.os.Parcel
import android.os.Parcelable

object PaywallTracking {

    enum class UiSource(val trackingName: String) : Parcelable {
        STATISTICS("statistics"),
        PAST_FEATURED_WORKOUTS("past_featured_workout"),
        FIREBASE_PROMO_SCREEN("firebase_promo_screen"),
        BOOKMARK_WORKOUTS("bookmarked_workouts"),
        TRAINING_PLANS("premium_training_plan"),
        RENEW_PLAN("renew_plan_paywall"),
        HEALTH_AND_NUTRITION("health_and_nutrition"),
        REDO_WORKOUTS("redo_workout"),
        RECORDS("records"),
        EXERCISE_LIST("exercise_list"),
        STANDALONE_WORKOUTS("standalone_workouts"),
        DEEP_LINK("deep_link"),
        SOCIAL_FEED("social_feed");

        override fun describeContents() = 0

        /**
         * Writes the constant's name, not trackingName, so that createFromParcel can restore it
         * with valueOf. Renaming a constant breaks parcels written under the old name.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(name)

        companion object CREATOR : Parcelable.Creator<UiSource> {
            // A null string fails the !! check, and an unknown name makes valueOf throw
            // IllegalArgumentException.
            override fun createFromParcel(source: Parcel) = valueOf(source.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<UiSource>(size)
        }
    }
}
