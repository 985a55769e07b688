/*
 * Describes the activity-level question: four default answer options, each with a title, a
 * description and an icon, plus a fixed question id, arrow drawable, page position 1 of 1, title
 * and subtitle passed to the QuestionData constructor. Only the answers list goes into the parcel.
 * createFromParcel reads the count and then that many QuestionAnswer records and rebuilds the
 * object, so the base fields come back from the constructor constants, not from the parcel.
 */
package com.dradatro.android.results.features.fitnesstest.questions.data

import android.os.Parcel
import android.os.Parcelable
import com.dradatro.android.results.lite.R

/**
 * Every default answer uses size 1 and carries a description and an icon. A caller may pass its
 * own list instead, and createFromParcel does so.
 */
class ActivityLevelQuestionData(
    val answers: List<QuestionAnswer> = listOf(QuestionAnswer(R.id.question_activity_level_not_at_all,
                                                              R.string.post_reg_questionnaire_fitness_level_option_1,
                                                              R.string.post_reg_questionnaire_barriers_option_1_desc,
                                                              1,
                                                              R.drawable.ic_fitness_level_new),
                                               QuestionAnswer(R.id.question_activity_level_slightly_active,
                                                              R.string.post_reg_questionnaire_fitness_level_option_2,
                                                              R.string.post_reg_questionnaire_barriers_option_2_desc,
                                                              1,
                                                              R.drawable.ic_fitness_level_casually),
                                               QuestionAnswer(R.id.question_activity_level_active
                                                              , R.string.post_reg_questionnaire_fitness_level_option_3
                                                              , R.string.post_reg_questionnaire_barriers_option_3_desc
                                                              , 1
                                                              , R.drawable.ic_fitness_level_regulary),
                                               QuestionAnswer(R.id.question_activity_level_very_active,
                                                              R.string.post_reg_questionnaire_fitness_level_option_4
                                                              , R.string.post_reg_questionnaire_barriers_option_4_desc
                                                              , 1
                                                              , R.drawable.ic_fitness_level_athlete)))
    : QuestionData(
    R.id.question_activity_level,
    R.drawable.arrow_back_32,
    Pages(1,
          1),
    R.string.post_reg_questionnaire_fitness_level_title,
    R.string.post_reg_questionnaire_fitness_level_subtitle), Parcelable {

    override fun describeContents() = 0

    // The answer count is written first so createFromParcel knows how many records follow. For
    // example, the default list writes 4, then four records, each through
    // QuestionAnswer.writeToParcel.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(answers.size)
        answers.forEach { t -> t.writeToParcel(out, flags) }
    }

    companion object CREATOR : Parcelable.Creator<ActivityLevelQuestionData> {
        override fun createFromParcel(parcel: Parcel): ActivityLevelQuestionData {
            // Reads mirror writeToParcel's order. The count sizes the list and bounds the loop. A
            // count of 0 yields an empty answers list rather than the defaults, because the list
            // is always passed explicitly.
            val size = parcel.readInt()
            val answers = ArrayList<QuestionAnswer>(size)
            for (i in 0 until size) {
                answers.add(QuestionAnswer.CREATOR.createFromParcel(parcel))
            }
            return ActivityLevelQuestionData(answers)
        }

        override fun newArray(size: Int) = arrayOfNulls<ActivityLevelQuestionData>(size)
    }
}
