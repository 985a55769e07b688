package app.dialogs

import android.content.DialogInterface
import androidx.core.widget.NestedScrollView
import com.dradatro.android.leaderboard.feature.filter.FilterMenuCreator
import com.dradatro.android.ui.components.bottomsheet.RtBottomSheet
import com.dradatro.android.ui.components.databinding.RtBottomSheetContentBinding
import com.dradatro.android.ui.components.dialog.RtDialog

/**
 * Mode 0 clears the filter menu and scrolls it back to the top, mode 1 notifies the bottom sheet's
 * callback and resets its scroll positions, any other mode hands over to [RtDialog].
 */
class SheetDismissListener(val owner: Any, val mode: Int) : DialogInterface.OnDismissListener {
  /**
   * An owner of the wrong type for the mode throws ClassCastException.
   */
  override fun onDismiss(dialog: DialogInterface) {
    when (mode) {
      0 -> {
        val creator = owner as FilterMenuCreator
        creator.contentLayout.removeAllViews()
        val scrollView: NestedScrollView = creator.scrollContainer
        // The arguments are the current offsets negated, e.g. scrollX 0 and scrollY 120 give 0 and
        // -120.
        scrollView.smoothScrollBy(0 - scrollView.scrollX, 0 - scrollView.scrollY)
      }
      1 -> {
        val sheet = owner as RtBottomSheet
        // The callback runs before the resets, so it still sees the list and scroll view at their
        // dismissal positions.
        sheet.dismissCallback?.invoke(sheet)
        val binding: RtBottomSheetContentBinding = sheet.binding
        binding.recyclerView.scrollToPosition(0)
        val scrollView: NestedScrollView = binding.scrollView
        scrollView.smoothScrollBy(0 - scrollView.scrollX, 0 - scrollView.scrollY)
      }
      else -> RtDialog.hideKeyboard(owner as RtDialog)
    }
  }
}
