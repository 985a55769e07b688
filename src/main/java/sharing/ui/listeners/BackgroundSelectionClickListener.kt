/*
 * Handles clicks in the background-selection step, with the behaviour fixed by an integer type
 * given at construction. Type 0 treats the clicked view as one of four background-type toggles: it
 * checks only the clicked toggle, unchecks the rest, then tells the step presenter which selection
 * type was chosen. Any other type inflates an attribution dialog layout, wires its four buttons to
 * MapboxAttributionListener instances that share the dialog, and shows it. If any required button
 * is absent from the layout, an exception naming that resource is thrown instead.
 */
package sharing.ui.listeners

import android.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.viewbinding.ViewBindings
import app.sharing.MapboxAttributionListener
import com.dradatro.android.results.lite.R
import com.dradatro.android.sharing.steps.selectbackground.SelectBackgroundContract
import com.dradatro.android.sharing.steps.selectbackground.SelectBackgroundLayout

class BackgroundSelectionClickListener(
        val selectBackgroundLayout: SelectBackgroundLayout<*, *>,
        val type: Int)
    : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            // background type buttons
            0 -> {
                // Each toggle's checked state comes from whether it is the clicked view, so
                // exactly one ends up checked when v is one of the four; a click from any other
                // view unchecks all four.
                selectBackgroundLayout.binding.apply {
                    (v == typeUserImage).also { typeUserImage.setChecked(it) }
                    (v == typeMap).also { typeMap.setChecked(it) }
                    (v == typePresetImage).also { typePresetImage.setChecked(it) }
                    (v == typeSticker).also { typeSticker.setChecked(it) }
                }

                // The when compares v by equality against each toggle, so a view matching none of
                // them sends nothing to the presenter.
                when(v) {
                    selectBackgroundLayout.binding.typeUserImage -> selectBackgroundLayout.stepPresenter.onSelectionTypeChanged(SelectBackgroundContract.SelectionType.USER_IMAGE)
                    selectBackgroundLayout.binding.typeMap -> selectBackgroundLayout.stepPresenter.onSelectionTypeChanged(SelectBackgroundContract.SelectionType.MAP)
                    selectBackgroundLayout.binding.typePresetImage -> selectBackgroundLayout.stepPresenter.onSelectionTypeChanged(SelectBackgroundContract.SelectionType.PRESET_IMAGE)
                    selectBackgroundLayout.binding.typeSticker -> selectBackgroundLayout.stepPresenter.onSelectionTypeChanged(SelectBackgroundContract.SelectionType.STICKER)
                }
            }
            // shows the map attribution dialog
            else -> {
                // The dialog is created before inflation so its context can inflate the layout and
                // the same instance can be handed to every button listener before it is shown.
                val dialog = AlertDialog.Builder(selectBackgroundLayout.context).create()
                val root = LayoutInflater.from(dialog.context)
                        .inflate(R.layout.layout_mapbox_attribution_dialog, null, false)
                // missingId is set to each ID just before that ID is looked up, so when a lookup
                // returns null it still holds the ID of the view that was not found.
                var missingId = R.id.buttonDigitalGlobe
                val buttonDigitalGlobe: FrameLayout? = ViewBindings.findChildViewById(root, R.id.buttonDigitalGlobe)
                if (buttonDigitalGlobe != null) {
                    missingId = R.id.buttonImproveMap
                    val buttonImproveMap: FrameLayout? = ViewBindings.findChildViewById(root, R.id.buttonImproveMap)
                    if (buttonImproveMap != null) {
                        missingId = R.id.buttonMapbox
                        val buttonMapbox: FrameLayout? = ViewBindings.findChildViewById(root, R.id.buttonMapbox)
                        if (buttonMapbox != null) {
                            missingId = R.id.buttonOSM
                            val buttonOSM: FrameLayout? = ViewBindings.findChildViewById(root, R.id.buttonOSM)
                            if (buttonOSM != null) {
                                // The cast assumes the inflated root is a LinearLayout; any other
                                // root type would throw ClassCastException here.
                                val layout = root as LinearLayout
                                // The integer codes 0 to 3 select each attribution listener's
                                // behaviour, and all four listeners share the same dialog
                                // instance.
                                buttonMapbox.setOnClickListener(MapboxAttributionListener(0, dialog))
                                buttonOSM.setOnClickListener(MapboxAttributionListener(1, dialog))
                                buttonDigitalGlobe.setOnClickListener(MapboxAttributionListener(2, dialog))
                                buttonImproveMap.setOnClickListener(MapboxAttributionListener(3, dialog))
                                dialog.setView(layout)
                                dialog.show()
                                // Returning here skips the exception below, which is reached only
                                // when one of the four lookups came back null.
                                return
                            }
                        }
                    }
                }
                // getResourceName turns the numeric ID into its resource name, so the message
                // names the missing view.
                val resourceName = root.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
        }
    }

}
