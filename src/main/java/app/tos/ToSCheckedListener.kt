/*
 * Lets a checkbox change on the ToS screen refresh whether accepting is allowed.
 */
package app.tos

import android.widget.CompoundButton
import com.dradatro.android.groupsui.tos.ToSActivity

class ToSCheckedListener(val activity: ToSActivity, val type: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        // Both branches make the same call, and neither button nor isChecked is read.
        when (type) {
            0 -> activity.updateAcceptEnabled()
            else -> activity.updateAcceptEnabled()
        }
    }

}
