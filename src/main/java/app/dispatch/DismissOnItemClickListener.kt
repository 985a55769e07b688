/*
 * Runs the supplied item action and then dismisses the popup, whatever item was picked; position
 * and id are ignored.
 */
package app.dispatch

import android.view.View
import android.widget.AdapterView
import androidx.appcompat.widget.ListPopupWindow

class DismissOnItemClickListener(
    val onLeaveItemClickListener: () -> Unit,
    val listPopupWindow: ListPopupWindow,
) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        onLeaveItemClickListener.invoke()
        listPopupWindow.dismiss()
    }
}
