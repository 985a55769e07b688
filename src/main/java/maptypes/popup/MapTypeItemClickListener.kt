/*
 * Closes the popup and then hands the map type at the clicked position to the callback.
 */
package maptypes.popup

import android.view.View
import android.widget.AdapterView
import androidx.appcompat.widget.ListPopupWindow

class MapTypeItemClickListener<T>(
    private val popupWindow: ListPopupWindow,
    private val onMapTypeSelected: (T) -> Unit,
    private val mapTypes: List<T>,
) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        popupWindow.dismiss()
        // position indexes mapTypes directly, so the list must follow the popup's item order.
        onMapTypeSelected.invoke(mapTypes[position])
    }
}
