/*
 * Maps a click on one attribution entry to opening the matching link string resource through
 * MapboxAttributionDialog, handing over the dialog too.
 */
package app.sharing

import android.app.AlertDialog
import android.view.View
import com.dradatro.android.results.lite.R
import com.dradatro.android.sharing.ui.MapboxAttributionDialog

class MapboxAttributionListener(val linkType: Int, val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(view: View) {
        when (linkType) {
            0 -> {
                MapboxAttributionDialog.openLink(R.string.sharing_mapbox_link_mapbox, dialog)
            }
            1 -> {
                MapboxAttributionDialog.openLink(R.string.sharing_mapbox_link_osm, dialog)
            }
            2 -> {
                MapboxAttributionDialog.openLink(R.string.sharing_mapbox_link_digital_globe, dialog)
            }
            else -> {
                MapboxAttributionDialog.openLink(R.string.sharing_mapbox_link_improve_map, dialog)
            }
        }
    }
}
