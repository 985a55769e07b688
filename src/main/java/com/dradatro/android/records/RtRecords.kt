/*
 * Opens the record detail screen for a result, with a shared-element transition from the view the
 * user tapped, and reads the result that screen sends back. startRecordDetails packs the record,
 * user data, id and source into a RecordInfo under the "arg_extras" key. It starts the screen with
 * request code 25452, which isRecordRemovedResult later recognises.
 */
package com.dradatro.android.records

import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.view.View
import com.dradatro.android.network.gamification.domain.Record
import com.dradatro.android.records.features.detailview.model.RecordInfo
import com.dradatro.android.records.features.detailview.view.RecordDetailsActivity
import com.dradatro.android.records.features.detailview.viewmodel.RecordUiSource
import com.dradatro.android.records.usecases.UserData
import com.dradatro.android.results.lite.R

object RtRecords {

    @JvmStatic
    fun startRecordDetails(activity: Activity, recordId: String, record: Record?, userData: UserData, source: RecordUiSource, clickedView: View) {
        // The record may be null, so the id or slug string is what always travels with the
        // request.
        val recordInfo = RecordInfo(
            record = record,
            userData = userData,
            recordIdOrSlug = recordId,
            source = source
        )
        val intent = Intent(activity, RecordDetailsActivity::class.java)
            .putExtra("arg_extras", recordInfo)

        // The clicked view is paired with the transition name string, so the detail screen can
        // animate from it as a shared element.
        activity.startActivityForResult(
            intent,
            25452,
            ActivityOptions.makeSceneTransitionAnimation(
                activity,
                clickedView,
                activity.getString(R.string.records_details_shared_element_transition_name)
            ).toBundle()
        )
    }

    // 25452 is the request code used by startRecordDetails
    @JvmStatic
    fun isRecordRemovedResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // A null intent or a missing extra gives false, because the null-safe call yields null and
        // null is not equal to true.
        return (requestCode == 25452 || requestCode == 2895)
            && resultCode == Activity.RESULT_OK
            && data?.getBooleanExtra("record_removed", false) == true
    }
}
