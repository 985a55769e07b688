/*
 * Describes page 3 of 3 of the questionnaire, which has no answers or other per-instance state.
 * writeToParcel stores the single int 1, and createFromParcel reads it back so that writes and
 * reads stay balanced.
 */
package com.dradatro.android.results.features.fitnesstest.questions.data

import android.os.Parcel
import android.os.Parcelable
import com.dradatro.android.results.lite.R

class UserMeasurementsQuestionData
    : QuestionData(R.id.question_user_measurements,
                   R.drawable.arrow_back_32,
                   Pages(3, 3),
                   R.string.questionnaire_question3_title,
                   R.string.questionnaire_question3_subtitle), Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<UserMeasurementsQuestionData> {
        /**
         * The int is read and discarded only to move the parcel position past it. The object
         * itself is rebuilt entirely from constructor constants.
         */
        override fun createFromParcel(parcel: Parcel) =
            UserMeasurementsQuestionData().also { parcel.readInt() }

        override fun newArray(size: Int) = arrayOfNulls<UserMeasurementsQuestionData>(size)
    }
}
