/*
 * Promotes a fitness test: the fragment supplies bullet-style texts to its base class. Once the
 * view exists, it loads the test's workout for a fixed plan and the current gender and lays out
 * one image per exercise of the first round. The images sit in a horizontal row with thin spacers
 * between them, and a play container is shown. The companion offers a way to start video playback
 * of the test's exercises from outside the fragment.
 */
package com.dradatro.android.results.features.upselling.modules.fitnesstest

import android.content.Context
import android.graphics.PorterDuff
import android.os.Bundle
import androidx.core.content.ContextCompat
import android.text.Spannable
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import butterknife.BindView
import com.dradatro.android.common.R
import com.dradatro.android.results.features.exercises.db.tables.Exercise
import com.dradatro.android.results.features.fitnesstest.data.FitnessTestWorkoutData
import com.dradatro.android.results.features.upselling.base.NorviVioBulletsFragment
import com.dradatro.android.results.features.videoplayback.VideoActivity
import com.dradatro.android.results.features.workout.data.WorkoutDataHandler
import com.dradatro.android.results.util.AssetUtil
import com.dradatro.android.results.util.ResultsUtils
import com.dradatro.android.rtkotlinfunctions.setVisible
import com.dradatro.android.ui.components.imageview.RtImageView
import com.dradatro.android.ui.spannabletext.Spanny
import java.util.ArrayList

class NorviVioFitnessTestFragment : NorviVioBulletsFragment() {

    /**
     * Null until onViewCreated loads it; the loop below dereferences it right after the
     * assignment.
     */
    private var fitnessTestWorkoutData: FitnessTestWorkoutData? = null

    @BindView(R.id.fragment_premium_promotion_image_container) lateinit var imageContainer: LinearLayout
    @BindView(R.id.fragment_premium_promotion_play_container) lateinit var playContainer: RelativeLayout

    override fun isGenderDependent(): Boolean = true

    override fun getHeaderText(): String = ""
    override fun getHeaderSubText(): String = ""

    /**
     * Only the challenge body string goes into the span, with no bullet formatting added here.
     */
    override fun getBulletText(): Spannable {
            val spanny = Spanny()
            spanny.append(getString(R.string.priming_challenge_body))
            return spanny
    }

    override fun getLayoutResId(): Int = R.layout.fragment_premium_promotion_fittests
    override fun getModuleKey(): String = "fitness_test"

    override fun getImageResId(isMale: Boolean): Int {
        return if (isMale) R.drawable.fitness_test_image_man else R.drawable.fitness_test_image_woman
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Gender comes from ResultsUtils here, not from the base fragment's isMale.
        fitnessTestWorkoutData = WorkoutDataHandler.getFitnessTestWorkoutData(activity, "body_transformation_12_weeks-version_1", ResultsUtils.isMale())

            // Weight 1 on each image lets the row split its spare width evenly among the images.
            val itemLayoutParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
            itemLayoutParams.weight = 1f
            val marginLayoutParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
            // Converts 8dp to pixels for the spacer width, and the zero height keeps the spacers
            // from adding to the row's height.
            marginLayoutParams.width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics).toInt()
            marginLayoutParams.height = 0

            //add margin after each item but the last
            var idx = 0
            // maxIdx marks the last image, after which no spacer goes. With 4 exercise ids, maxIdx
            // is 3, spacers follow indices 0 to 2, and the container gets 7 children. An empty
            // list gives maxIdx -1 and adds nothing.
            val maxIdx = fitnessTestWorkoutData!!.trainingDay.rounds[0].allExercisesIds.size - 1
            for (id in fitnessTestWorkoutData!!.trainingDay.rounds[0].allExercisesIds) {
                val exerciseBitmap = AssetUtil.loadBitmap(activity, AssetUtil.getAssetPath(id))

                val itemImageView = RtImageView(activity)
                itemImageView.setRatio(19f, 14f)
                itemImageView.scaleType = ImageView.ScaleType.CENTER_CROP
                // If no bitmap loads, the empty image view is still added, so the row layout stays
                // the same.
                if (exerciseBitmap != null) {
                    itemImageView.setImageBitmap(exerciseBitmap)
                }
                imageContainer.addView(itemImageView, itemLayoutParams)

                if (idx < maxIdx) {
                    val item = View(activity)
                    imageContainer.addView(item, marginLayoutParams)
                }
                idx++
            }
            // Tints the base class's image, when present, with a colour resource; SRC_ATOP applies
            // the colour only where the image is drawn.
            image?.setColorFilter(ContextCompat.getColor(context!!, 2131099718), PorterDuff.Mode.SRC_ATOP)

            playContainer.setVisible(true)

    }


    companion object {

        const val MODULE_KEY = "fitness_test"

        @JvmStatic
        fun startVideoActivity(context: Context, fitnessTestWorkoutData: FitnessTestWorkoutData) {
            // Copies the training day's exercise rows into an ArrayList for the intent, in the
            // order of the values collection of trainingDayExercises.
            context.startActivity(VideoActivity.newIntent(context, ArrayList<Exercise.Row>(fitnessTestWorkoutData.trainingDayExercises.values), false, false))
        }
    }
}
