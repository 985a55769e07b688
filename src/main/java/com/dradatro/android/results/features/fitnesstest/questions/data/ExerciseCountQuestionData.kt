/*
 * Describes the exercise-frequency question: four default options with titles only, the cross
 * drawable, page position 1 of 3, and a fixed question id, title and subtitle for QuestionData.
 * Parcelling works as in the other answer-based questions: an int count followed by that many
 * QuestionAnswer records, read back in the same order.
 */
package com.dradatro.android.results.features.fitnesstest.questions.data

import android.os.Parcel
import android.os.Parcelable
import com.dradatro.android.results.lite.R

class ExerciseCountQuestionData(
    val answers: List<QuestionAnswer> = listOf(QuestionAnswer(R.id.question_exercise_frequency_never
                                                              , R.string.questionnaire_question1_answer1
                                                              , size = 0),
                                               QuestionAnswer(R.id.question_exercise_frequency_once
                                                              , R.string.questionnaire_question1_answer2
                                                              , size = 0),
                                               QuestionAnswer(R.id.question_exercise_frequency_two_three_times
                                                              , R.string.questionnaire_question1_answer3
                                                              , size = 0),
                                               QuestionAnswer(R.id.question_exercise_frequency_four_plus_times
                                                              , R.string.questionnaire_question1_answer4
                                                              , size = 0)))
    : QuestionData(
    R.id.question_exercise_frequency,
    R.drawable.cross_32,
    Pages(1,
          3),
    R.string.questionnaire_question1_title,
    R.string.questionnaire_question1_subtitle), Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(answers.size)
        answers.forEach { t ->
            t.writeToParcel(out, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<ExerciseCountQuestionData> {
        override fun createFromParcel(parcel: Parcel): ExerciseCountQuestionData {
            // A parcel holding count 0 produces an empty answers list, not the four defaults,
            // because the list is passed explicitly to the constructor.
            val size = parcel.readInt()
            val answers = ArrayList<QuestionAnswer>(size)
            for (i in 0 until size) {
                answers.add(QuestionAnswer.CREATOR.createFromParcel(parcel))
            }
            return ExerciseCountQuestionData(answers)
        }

        override fun newArray(size: Int) = arrayOfNulls<ExerciseCountQuestionData>(size)
    }
}
