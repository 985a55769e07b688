/*
 * Turns a click into questionnaire page navigation through the activity's view model, with the
 * selector fixed at construction deciding the direction for the listener's whole life.
 */
package app.questionnaire

import android.view.View
import com.dradatro.android.results.features.questionnaire.view.QuestionnaireActivity

class QuestionnaireNavigationListener(val activity: QuestionnaireActivity, val selector: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // 0 moves forward, any other selector steps back one page if possible
        when (selector) {
            0 -> {
                activity.getViewModel().showNextPage()
            }
            else -> {
                val viewModel = activity.getViewModel()
                // The guard keeps the index from going below zero. At index 0 a back click does
                // nothing; at index 2 it drops to 1 and redraws that page.
                if (viewModel.currentPageIndex > 0) {
                    viewModel.currentPageIndex -= 1
                    viewModel.showCurrentPage()
                }
            }
        }
    }
}
