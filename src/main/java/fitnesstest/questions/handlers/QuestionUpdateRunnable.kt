/*
 * Runs one of three layout tasks for a question fragment, chosen by mode. Mode 0 aligns the
 * collapsing toolbar's expanded title with the title view. Mode 1 decides whether the app bar may
 * scroll and stores that as the page's completion state. Any other mode fills the content scroll
 * view for the fragment's question data. Each task first checks hasView, so a run after the view
 * is gone does nothing.
 */
package fitnesstest.questions.handlers

import android.graphics.Point
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.dradatro.android.results.features.fitnesstest.questions.FitnessTestQuestionFragment
import com.dradatro.android.results.features.fitnesstest.questions.data.ActivityLevelQuestionData
import com.dradatro.android.results.features.fitnesstest.questions.data.ExerciseCountQuestionData
import com.dradatro.android.results.features.fitnesstest.questions.data.FitnessLevelQuestionData
import com.dradatro.android.results.features.fitnesstest.questions.data.UserMeasurementsQuestionData
import com.dradatro.android.results.features.fitnesstest.questions.view.usermeasurements.UserMeasurementsGroup
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.util.hasView
import com.dradatro.android.ui.collapsingtoolbar.RtToggleAppBarLayoutBehavior

internal class QuestionUpdateRunnable(
    private val fragment: FitnessTestQuestionFragment,
    private val mode: Int
) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                // Align the expanded toolbar title with the title view's position on screen
                if (fragment.hasView()) {
                    val collapsingToolbar = fragment.binding.collapsingToolbar
                    val title = fragment.binding.title
                    val location = IntArray(2)
                    // The screen position is filled as x then y, and only x is used as the start
                    // margin, in pixels.
                    title.getLocationOnScreen(location)
                    collapsingToolbar.expandedTitleMarginStart = Point(location[0], location[1]).x
                }
            }
            1 -> {
                // Let the app bar scroll only if the content does not fit below it
                if (fragment.hasView()) {
                    var scrollable = false
                    val contentScroll = fragment.binding.contentScroll
                    val child = contentScroll.getChildAt(0)
                    // With no child, scrollable stays false, so the bar is locked and the page is
                    // marked incomplete.
                    if (child != null) {
                        val appBarHeight = contentScroll.resources
                            .getDimensionPixelSize(R.dimen.questionnaire_appbar_height)
                        val offset = contentScroll.resources
                            .getDimensionPixelSize(com.dradatro.android.zendesk.R.dimen.spacing_m) + appBarHeight
                        // The space left is the scroll view's inner height minus the app bar
                        // height and spacing. With height 1000, no padding, an app bar of 200 and
                        // spacing of 16, 784 px remain, so a child of 784 px or taller makes the
                        // bar scrollable.
                        if (contentScroll.height - contentScroll.paddingTop - contentScroll.paddingBottom - offset <= child.height) {
                            scrollable = true
                        }
                    }
                    // The app bar must sit in a CoordinatorLayout whose behavior is an
                    // RtToggleAppBarLayoutBehavior for these casts to hold.
                    val layoutParams = fragment.binding.appbar.layoutParams as CoordinatorLayout.LayoutParams
                    val behavior = layoutParams.behavior as RtToggleAppBarLayoutBehavior
                    behavior.toggleEnabled = scrollable
                    // The same flag becomes the completion state of the page at pageIndex - 1.
                    fragment.viewModel.setPageCompleted(fragment.pageIndex - 1, scrollable)
                }
            }
            else -> {
                // Fill the content area with the views for the current question
                if (fragment.hasView()) {
                    val data = fragment.questionData
                    // Three of the four handled types use the selection-box group with their own
                    // answers. A type that matches no branch adds no views but still reaches
                    // onContentViewAdded.
                    if (data is ExerciseCountQuestionData) {
                        with(FitnessTestQuestionFragment) { fragment.binding.contentScroll.insertSelectionBoxGroup(data, data.answers) }
                    } else if (data is FitnessLevelQuestionData) {
                        with(FitnessTestQuestionFragment) { fragment.binding.contentScroll.insertSelectionBoxGroup(data, data.answers) }
                    } else if (data is UserMeasurementsQuestionData) {
                        val contentScroll = fragment.binding.contentScroll
                        // Clearing first keeps a repeated run from adding a second measurements
                        // group.
                        contentScroll.removeAllViews()
                        val context = contentScroll.context
                        val view = UserMeasurementsGroup(context)
                        view.layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                        contentScroll.addView(view)
                    } else if (data is ActivityLevelQuestionData) {
                        with(FitnessTestQuestionFragment) { fragment.binding.contentScroll.insertSelectionBoxGroup(data, data.answers) }
                    }
                    // Called after every branch, even when no view was added.
                    fragment.onContentViewAdded()
                }
            }
        }

    }
}
