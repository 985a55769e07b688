/*
 * Declares the callbacks the host app supplies to the records screens: sharing a record, opening
 * the overview or settings, and handling a record update.
 */
package com.dradatro.android.records.config

import android.content.Context
import com.dradatro.android.records.features.detailview.view.RecordDetailsActivity
import com.dradatro.android.records.usecases.ShareData

interface RecordsConfig {
    fun shareRecord(activity: RecordDetailsActivity, shareData: ShareData)

    fun openRecordsOverview(c: Context)

    fun openRecordsSettings(c: Context)

    fun onRecordUpdated(activity: RecordDetailsActivity, @Suppress("UNUSED_PARAMETER") richPushIdentifier: String, recordId: String)
}
