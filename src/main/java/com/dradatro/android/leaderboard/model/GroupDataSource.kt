package com.dradatro.android.leaderboard.model

import android.os.Parcelable

/**
 * Parcelable so it can be passed in a Bundle. The data comes back as Any, so callers must check
 * its type.
 */
interface GroupDataSource: Parcelable {
    fun getGroupData(): Any
}
