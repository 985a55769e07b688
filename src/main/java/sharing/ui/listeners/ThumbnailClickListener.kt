/*
 * Forwards a thumbnail click to the onClick callback with the holder's adapter position, read at
 * click time; the retry and load types behave identically.
 */
package sharing.ui.listeners

import android.view.View
import com.dradatro.android.sharing.steps.selectbackground.SelectDradatroBackgroundAdapter

class ThumbnailClickListener(val onClick: (Int) -> Unit, val holder: SelectDradatroBackgroundAdapter.ThumbnailViewHolder, val type: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            // retry click
            0 -> onClick.invoke(holder.adapterPosition)
            // load click
            else -> onClick.invoke(holder.adapterPosition)
        }
    }

}
