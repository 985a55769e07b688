/*
 * Common read-only shape of an achievement, parcelable so that implementations can be passed
 * between Android components.
 */
package com.dradatro.android.achievements.domain

import android.os.Parcelable

interface Achievement : Parcelable {
    val id: String
    val title: String
    val badgeUrl: String?
    val date: Long?
    val activities: List<String>
    val target: Long
    val targetMetric: AchievementMetric
}
