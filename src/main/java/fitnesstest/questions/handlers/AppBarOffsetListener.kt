/*
 * Marks the question page at pageIndex - 1 as completed or not each time the app bar's offset
 * changes, but only while the content is scrolled to its bottom. At the bottom, a fully collapsed
 * bar marks the page incomplete and any other offset marks it complete.
 */
package fitnesstest.questions.handlers

import com.google.android.material.appbar.AppBarLayout
import com.dradatro.android.results.features.fitnesstest.questions.FitnessTestQuestionFragment

internal class AppBarOffsetListener(private val fragment: FitnessTestQuestionFragment) :
    AppBarLayout.OnOffsetChangedListener {

    override fun onOffsetChanged(appBarLayout: AppBarLayout, dy: Int) {
        val totalScrollRange = appBarLayout.totalScrollRange

        // The offset runs from 0 down to -totalScrollRange, so this holds only when the bar is
        // fully collapsed, e.g. dy = -200 with a range of 200.
        if (Math.abs(dy) - totalScrollRange == 0) {
            if (with(FitnessTestQuestionFragment) { fragment.binding.contentScroll.isScrolledToBottom() }) {
                fragment.viewModel.setPageCompleted(fragment.pageIndex - 1, false)
            }
        } else {
            if (with(FitnessTestQuestionFragment) { fragment.binding.contentScroll.isScrolledToBottom() }) {
                fragment.viewModel.setPageCompleted(fragment.pageIndex - 1, true)
            }
        }
    }
}
