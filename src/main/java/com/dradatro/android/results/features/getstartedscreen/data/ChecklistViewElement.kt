/*
 * Holds one checklist entry's settings: title and layout resources, changeable layout and item
 * state numbers, animation length, continue-button flags, an options repo and a view model that is
 * set later.
 */
package com.dradatro.android.results.features.getstartedscreen.data

import androidx.lifecycle.ViewModel
import com.dradatro.android.results.features.getstartedscreen.adapter.options.repo.UserOptionsRepo

data class ChecklistViewElement(
    val titleResource: Int = 0,
    val layoutRes: Int,
    var layoutState: Int = 1,
    var itemState: Int = 0,
    val animDuration: Long,
    val hasContinueButton: Boolean = true,
    val repo: UserOptionsRepo,
    val hasContinueRestriction: Boolean = false
) {
    lateinit var viewModel: ViewModel

    /**
     * Only state 0 counts as initial, while a new element starts at 1 unless told otherwise.
     */
    fun isLayoutInitial(): Boolean = layoutState == 0
}
