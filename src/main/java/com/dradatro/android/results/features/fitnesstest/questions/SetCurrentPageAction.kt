/*
 * A function object that, when invoked with a pager, moves that pager to the page index given at
 * construction.
 */
package com.dradatro.android.results.features.fitnesstest.questions

import com.dradatro.android.common.ui.view.DradatroViewPager

class SetCurrentPageAction(private val pageIndex: Int) : (DradatroViewPager) -> Unit {
    override fun invoke(pager: DradatroViewPager) {
        pager.currentItem = pageIndex
    }
}
