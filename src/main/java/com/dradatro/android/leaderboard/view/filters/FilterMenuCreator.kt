/*
 * Builds the content of a bottom-sheet filter dialog: callers add header views and choice rows to
 * contentLayout, and each row's check mark is tracked per filter. Clicking a row selects its index
 * on the filter at once, so the selections map must hold the confirmed index for each filter.
 * Cancelling the dialog restores those indices and refreshes the check marks and chips. Dismissal
 * empties the content and scrolls back to the top, so rows have to be added again before each
 * showing.
 */
package com.dradatro.android.leaderboard.view.filters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dradatro.android.leaderboard.R
import com.dradatro.android.leaderboard.model.FilterConfiguration
import com.dradatro.android.leaderboard.model.filter.Filter
import com.dradatro.android.leaderboard.model.filter.ui.FilterOptions
import com.dradatro.android.ui.components.chip.controller.ChoiceChipController
import io.reactivex.disposables.CompositeDisposable

class FilterMenuCreator(val config: FilterConfiguration, val context: Context) {

    val inflater: LayoutInflater = LayoutInflater.from(context)

    @SuppressLint("InflateParams")
    val sheetView: View =
        inflater.inflate(R.layout.include_leaderboard_filter_bottom_sheet, null)

    val contentLayout = sheetView.findViewById<LinearLayout>(R.id.content)
    val scrollContainer = sheetView.findViewById<NestedScrollView>(R.id.scrollContainer)

    val dialog = BottomSheetDialog(context).apply {
        setContentView(sheetView)
        setDismissWithAnimation(true)

        // resets every filter, its check marks and its chips to the stored selection
        setOnCancelListener {
            // On cancel, each filter with an entry in selections is set back to its stored index.
            // Filters without an entry keep whatever index was last clicked.
            selections.forEach {
                it.key.select(it.value)
                checkMarks[it.key]?.forEachIndexed { index, view ->
                    view.visibility = if (it.key.selectedIndex == index) View.VISIBLE else View.INVISIBLE
                }
                chipControllers[it.key]?.selectChip(it.key.selectedIndex)
            }
        }

        setOnDismissListener {
            // This runs on every dismiss, whether the dialog was cancelled or confirmed.
            contentLayout.removeAllViews()
            scrollContainer.scrollTo(0, 0)
        }
    }

    /**
     * Holds the confirmed index for each filter. CreateAndShowDialogClickListener compares it with
     * selectedIndex to decide whether onConfirm runs.
     */
    var selections = mutableMapOf<Filter, Int>()
    val checkMarks = mutableMapOf<Filter, MutableList<View>>()
    val chipControllers = mutableMapOf<Filter, ChoiceChipController>()
    val disposables = CompositeDisposable()

    init {
        contentLayout.removeAllViews()
        checkMarks.clear()
    }

    fun addHeader(options: FilterOptions) {
        val header =
            inflater.inflate(
                R.layout.include_leaderboard_filter_header,
                contentLayout,
                false
            ) as TextView

        header.text = options.title

        contentLayout.addView(header)
    }

    fun addChoiceOption(view: View, filter: Filter, index: Int) {
        val checkMark = view.findViewById<ImageView>(R.id.checkMark)

        // All rows of one filter share one list, so a click can hide every sibling check mark
        // before it shows its own.
        if (checkMarks[filter] == null) {
            checkMarks[filter] = mutableListOf()
        }

        checkMarks[filter]?.add(checkMark)

        view.setOnClickListener {
            checkMarks[filter]?.forEach { it.visibility = View.INVISIBLE }
            checkMark.visibility = View.VISIBLE
            filter.select(index)
        }

        // Only the matching row is made visible here; the other rows keep the visibility that the
        // inflated layout gives them.
        if (filter.selectedIndex == index) {
            checkMark.visibility = View.VISIBLE
        }
    }
}
