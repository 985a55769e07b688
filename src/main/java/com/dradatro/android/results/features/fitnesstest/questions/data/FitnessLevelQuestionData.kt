/*
 * Describes page 2 of 3 of the questionnaire, whose answers are supplied by the caller together
 * with a training plan id. The parcel holds the plan id string, then the answer count, then that
 * many QuestionAnswer records. createFromParcel reads them back in exactly that order, while the
 * question id, drawable, pages and texts come from constructor constants.
 */
package com.dradatro.android.results.features.fitnesstest.questions.data

import android.os.Parcel
import android.os.Parcelable
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingPlan.Row
import com.dradatro.android.results.lite.R

class FitnessLevelQuestionData(val trainingPlanId: String,
                               val answers: List<QuestionAnswer>)
    : QuestionData(R.id.question_fitness_level,
                   R.drawable.arrow_back_32,
                   Pages(2, 3),
                   R.string.questionnaire_question2_title,
                   R.string.questionnaire_question2_subtitle), Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(trainingPlanId)
        out.writeInt(answers.size)
        answers.forEach { t ->
            t.writeToParcel(out, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<FitnessLevelQuestionData> {

        // Looks up the option with the suffix "_OPT<position>" for the given training plan
        fun getOptionId(application: RtApplication, position: Int, trainingPlanId: String) =
                Row.getResourceId(application, trainingPlanId, "_OPT$position")

        override fun createFromParcel(parcel: Parcel): FitnessLevelQuestionData {
            // writeToParcel stores the non-null plan id first, so it is read first and asserted
            // non-null. Changing the write order without changing this read order would misread
            // every later field.
            val trainingPlanId = parcel.readString()!!
            val size = parcel.readInt()
            val answers = ArrayList<QuestionAnswer>(size)
            for (i in 0 until size) {
                answers.add(QuestionAnswer.CREATOR.createFromParcel(parcel))
            }
            return FitnessLevelQuestionData(trainingPlanId, answers)
        }

        override fun newArray(size: Int) = arrayOfNulls<FitnessLevelQuestionData>(size)
    }
}
