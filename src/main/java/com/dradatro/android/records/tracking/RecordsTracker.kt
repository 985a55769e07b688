/*
 * Sends analytics events for the records screens through the shared CommonTracker, always under
 * the "records" category. Every public method is a suspend function that switches to the IO
 * dispatcher. It then turns a RecordUiSource and an own-profile flag into a "ui_source" string,
 * adds any record fields, and makes one trackUsageInteractionWithParams call with all values as
 * strings. The premium flag and the application context are captured once at construction, so
 * callers just invoke the method that matches the user action.
 */
package com.dradatro.android.records.tracking

import android.content.Context
import com.dradatro.android.network.gamification.domain.Record
import com.dradatro.android.records.features.detailview.viewmodel.RecordUiSource
import com.dradatro.android.records.features.detailview.viewmodel.RecordUiSource.PROGRESS_TAB
import com.dradatro.android.records.features.detailview.viewmodel.RecordUiSource.SOCIAL_PROFILE
import com.dradatro.android.records.features.mapper.toSportTypeKey
import com.dradatro.android.tracking.CommonTracker
import com.dradatro.android.tracking.TrackingProvider
import com.dradatro.android.user2.UserServiceLocator
import java.util.Locale
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Construct it from any Context; only the application context is kept, so the tracker does not
 * hold an Activity.
 */
class RecordsTracker(app: Context) {
    private val commonTracker: CommonTracker = TrackingProvider.getInstance().commonTracker
    /**
     * Read once when the tracker is created. A premium change after that is not reflected in
     * "ui_user_type" until a new instance exists.
     */
    private val premium = UserServiceLocator.getUserRepo3().isPremium()
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
    private val appContext = app.applicationContext

    suspend fun trackProfileWithNRecords(
        ownProfile: Boolean,
        numberOfRecords: Int,
        source: RecordUiSource
    ) = withContext(dispatcher) {
        // Any source other than PROGRESS_TAB, including SOCIAL_PROFILE, falls back to the
        // social-profile labels chosen by ownProfile.
        val uiSource =
            when (source) {
                PROGRESS_TAB -> "progress_tab"
                else ->
                    socialProfileSource(ownProfile)
            }
        commonTracker.trackUsageInteractionWithParams(appContext, "view.records", "records",
            mapOf(
                "ui_number_of_records" to numberOfRecords.toString(),
                "ui_source" to uiSource
            )
        )
    }

    suspend fun trackInitialScroll(
        source: RecordUiSource,
        ownProfile: Boolean
    ) = withContext(dispatcher) {
        val uiSource =
            when (source) {
                PROGRESS_TAB -> "progress_tab"
                else ->
                    socialProfileSource(ownProfile)
            }
        commonTracker.trackUsageInteractionWithParams(appContext, "scroll.records", "records",
            mapOf(
                "ui_scroll_index" to "1",
                "ui_source" to uiSource
            )
        )
    }

    suspend fun trackLastItemVisible(
        source: RecordUiSource,
        ownProfile: Boolean
    ) = withContext(dispatcher) {
        val uiSource =
            when (source) {
                PROGRESS_TAB -> "progress_tab"
                else ->
                    socialProfileSource(ownProfile)

            }
        commonTracker.trackUsageInteractionWithParams(appContext, "scroll.records", "records",
            mapOf(
                "ui_scroll_to_end" to true.toString(),
                "ui_source" to uiSource
            )
        )
    }

    suspend fun trackRecordClicked(
        record: Record,
        source: RecordUiSource,
        ownProfile: Boolean
    ) = withContext(dispatcher) {
        val uiSource =
            when (source) {
                PROGRESS_TAB -> "progress_tab"
                else ->
                    socialProfileSource(ownProfile)
            }
        val recordType = record.type.key
        val category = record.toSportTypeKey()
        // The status is derived only from earned: a record with earned set to true reports
        // "earned", and any other record reports "available".
        val status = if (record.earned) "earned" else "available"
        commonTracker.trackUsageInteractionWithParams(appContext, "click.record", "records",
            mapOf(
                "ui_source" to uiSource,
                "ui_record_type" to recordType,
                "ui_category" to category,
                "ui_status" to status
            )
        )
    }

    suspend fun trackRecordDetailsView(
        record: Record,
        source: RecordUiSource,
        ownProfile: Boolean
    ) = withContext(dispatcher) {
        // This mapping differs from the list events. SOCIAL_PROFILE gets the
        // "compact_social_profile_" labels, and other sources besides PROGRESS_TAB send their
        // lowercased enum name.
        val uiSource =
            when (source) {
                PROGRESS_TAB -> "progress_tab"
                SOCIAL_PROFILE ->
                    if (ownProfile) "compact_social_profile_me" else "compact_social_profile_other"

                else ->
                    "${source.name.lowercase(Locale.getDefault())}"
            }
        val recordType = record.type.key
        val category = record.toSportTypeKey()
        val status = if (record.earned) "earned" else "available"
        commonTracker.trackUsageInteractionWithParams(appContext, "view.record_details", "records",
            mapOf(
                "ui_source" to uiSource,
                "ui_record_type" to recordType,
                "ui_category" to category,
                "ui_status" to status
            )
        )
    }

    /**
     * The filter string is passed through unchanged as the category.
     */
    suspend fun trackRecordFilterClicked(filter: String) = withContext(dispatcher) {
        commonTracker.trackUsageInteractionWithParams(appContext, "click.filter", "records", mapOf("ui_category" to filter))
    }

    suspend fun trackRecordRemoveClicked(record: Record) = withContext(dispatcher) {
        val recordType = record.type.key
        val category = record.toSportTypeKey()
        commonTracker.trackUsageInteractionWithParams(appContext, "click.remove", "records",
            mapOf(
            "ui_record_type" to recordType,
                "ui_category" to category
            )
        )
    }

    /**
     * With a null source the event is still sent, but with an empty params map. SOCIAL_PROFILE is
     * always labelled "social_profile_me" here, since no ownProfile is taken.
     */
    suspend fun trackRecordSubscribePremium(source: RecordUiSource?) =
        withContext(dispatcher) {
            commonTracker.trackUsageInteractionWithParams(
                appContext, "click.subscribe_premium", "records", source?.let {
                    val uiSource =
                        when (it) {
                            SOCIAL_PROFILE -> "social_profile_me"
                            else ->
                                "${it.name.lowercase(Locale.getDefault())}"
                        }
                    mapOf("ui_source" to uiSource)
                } ?: emptyMap()
            )
        }

    suspend fun trackRecordTrackActivityClicked(
        recordType: String? = null,
        category: String? = null,
        source: RecordUiSource? = null,
        ownProfile: Boolean = true
    ) = withContext(dispatcher) {
        // Only non-null arguments become keys. Calling with all defaults sends the event with no
        // params, and ownProfile matters only when source is SOCIAL_PROFILE.
        val attributes = HashMap<String, String>()
        recordType?.let {
            attributes["ui_record_type"] = it
        }
        category?.let {
            attributes["ui_category"] = it
        }
        source?.let {
            val uiSource =
                when (it) {
                    SOCIAL_PROFILE -> socialProfileSource(ownProfile)
                    else ->
                        "${it.name.lowercase(Locale.getDefault())}"
                }
            attributes["ui_source"] = uiSource
        }
        commonTracker.trackUsageInteractionWithParams(appContext, "click.track_activity", "records", attributes)
    }

    suspend fun trackRecordsOverviewView(
        source: RecordUiSource,
        ownProfile: Boolean
    ) = withContext(dispatcher) {
        val uiSource =
            when (source) {
                SOCIAL_PROFILE -> socialProfileSource(ownProfile)
                else ->
                    source.name.lowercase(Locale.getDefault())
            }
        // Uses the flag captured at construction, giving "premium" or "regular".
        val userType = if (premium) "premium" else "regular"
        commonTracker.trackUsageInteractionWithParams(appContext, "view.records_overview", "records",
            mapOf(
                "ui_source" to uiSource,
                "ui_user_type" to userType
            )
        )
    }

    /**
     * The type and category arrive as ready-made strings instead of a Record, so no mapping
     * happens here.
     */
    suspend fun trackShareRecordClicked(recordType: String, category: String) =
        withContext(dispatcher) {
            commonTracker.trackUsageInteractionWithParams(appContext, "click.share", "records",
                mapOf(
                "ui_record_type" to recordType,
                    "ui_category" to category
                )
            )
        }

    /**
     * Shared label for the social profile, with ownProfile true giving "social_profile_me" and
     * false giving "social_profile_other".
     */
    private fun socialProfileSource(ownProfile: Boolean) = if (ownProfile) {
        "social_profile_me"
    } else {
        "social_profile_other"
    }
}
