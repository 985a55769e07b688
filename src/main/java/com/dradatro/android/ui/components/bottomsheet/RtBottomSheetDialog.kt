/*
 * Bottom sheet dialog with the sheet theme that sizes its window and, on its first start only,
 * forces the sheet into the hidden state from which RtBottomSheet's layout callback picks
 * collapsed or expanded.
 */
package com.dradatro.android.ui.components.bottomsheet

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dradatro.android.results.lite.R

class RtBottomSheetDialog(context: Context) : BottomSheetDialog(context, R.style.RtBottomSheetDialogTheme) {
    private var collapsePending = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val bottomSheetDesiredWidth = context.resources.getDimensionPixelSize(R.dimen.bottom_sheet_width)
        // A non-positive width dimension means fill the window width.
        window!!.setLayout(if (bottomSheetDesiredWidth > 0) bottomSheetDesiredWidth else ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onStart() {
        super.onStart()
        // Later starts keep whatever state the sheet had.
        if (!collapsePending) {
            return
        }
        collapsePending = false
        behavior.state = BottomSheetBehavior.STATE_HIDDEN
    }
}
