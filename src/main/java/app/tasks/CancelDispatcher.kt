package app.tasks

import android.content.DialogInterface
import android.view.View
import com.facebook.internal.WebDialog
import com.dradatro.android.leaderboard.feature.filter.FilterMenuCreator
import com.dradatro.android.leaderboard.model.filter.Filter

class CancelDispatcher(val toDo: Any?, val tag: Int) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        when (this.tag) {
            0 -> {
                val webDialog = toDo as WebDialog
                webDialog.cancel()
            }
            else -> {
                val filterMenuCreator = this.toDo as FilterMenuCreator
                filterMenuCreator.selectedPositions.entries.forEach { (key, value) ->
                    val filter = key as Filter
                    filter.setSelectedIndex(value.toInt())
                    // Only the check mark at the selected index stays visible. For example, index
                    // 1 of three marks shows the second mark and hides the others.
                    filterMenuCreator.checkMarks[filter]?.forEachIndexed { index, view ->
                        view.setVisibility(if (filter.selectedIndex == index) View.VISIBLE else View.INVISIBLE)
                    }
                    filterMenuCreator.chipControllers[filter]?.selectChipAt(filter.selectedIndex, true)
                }
            }
        }
    }
}
