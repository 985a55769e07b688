package com.dradatro.android.sharing.ui

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.widget.LinearLayout
import android.widget.TextView
import com.dradatro.android.results.lite.R
import com.dradatro.android.sharing.data.RtShareValue

/**
 * The exercise list of a workout share image, one line per entry: the quantity (value, bold) and
 * the exercise name (unit), white. The entries come from SharingTrainingWorkoutUseCase (one per
 * exercise, a "+n more" entry last when there are more than fit). Drawn off-screen into a bitmap by
 * the background step.
 */
class ExercisesView(context: Context, exercises: List<RtShareValue>) : LinearLayout(context) {

    init {
        orientation = VERTICAL
        val textSize = resources.getDimension(R.dimen.sharing_image_exercise_text_size_small)
        exercises.forEach { exercise ->
            addView(LinearLayout(context).apply {
                orientation = HORIZONTAL
                addView(TextView(context).apply {
                    text = exercise.value
                    setTextColor(Color.WHITE)
                    setTypeface(typeface, Typeface.BOLD)
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
                })
                if (exercise.unit.isNotEmpty()) {
                    addView(TextView(context).apply {
                        text = " " + exercise.unit
                        setTextColor(Color.WHITE)
                        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
                    })
                }
            })
        }
    }
}
