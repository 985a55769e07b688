/*
 * Defines the screen states that the records view model posts. The states are loading, error, a
 * list of records, an empty list for a premium user, and a non-premium view. Loading and
 * EmptyPremium are singletons. Error, Success and NonPremium carry the data the view needs for
 * that state.
 */
package com.dradatro.android.userprofile.items.records.presentation.viewmodel

import androidx.annotation.DrawableRes
import com.dradatro.android.userprofile.R
import com.dradatro.android.userprofile.items.records.model.Achievement
import com.dradatro.android.userprofile.items.records.model.RecordData
import com.dradatro.android.userprofile.items.records.model.SportType
import com.dradatro.android.userprofile.items.records.presentation.viewmodel.mapper.RecordType

sealed class RecordsUIModel {
    object Loading : RecordsUIModel()

    /**
     * Icon is a drawable resource id. The message arrives already resolved to text.
     */
    data class Error(@DrawableRes val icon: Int, val message: String) : RecordsUIModel()

    data class Success(val records: List<RecordType>) : RecordsUIModel()
    /**
     * Posted when a premium user has no records. Its three placeholders carry a zero value and an
     * empty sample id, and each is tied to its own label resource.
     */
    object EmptyPremium : RecordsUIModel() {
        val placeholderRecords: List<RecordType> = listOf(
            RecordType.PlaceholderRecord(
                RecordData(SportType.RUNNING, Achievement.DISTANCE, 0L, ""), R.string.user_profile_record_farthest_run
            ),
            RecordType.PlaceholderRecord(
                RecordData(SportType.CYCLING, Achievement.DURATION, 0L, ""), R.string.user_profile_record_longest_ride
            ),
            RecordType.PlaceholderRecord(
                RecordData(SportType.HIKING, Achievement.CALORIES, 0L, ""), R.string.user_profile_record_most_calories_burned
            )
        )
    }
    /**
     * The flag defaults to false when no value is given.
     */
    data class NonPremium(val showForBasicUser: Boolean = false) : RecordsUIModel()
}
