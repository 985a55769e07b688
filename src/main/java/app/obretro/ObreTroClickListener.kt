/*
 * Handles two taps on the ObreTro screen, chosen by kind. Kind 0 opens WhyCardioFragment inside a
 * single-fragment host activity, and any other kind flips the fragment's enable switch.
 */
package app.obretro

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.dradatro.android.results.activities.TranslucentStatusBarSingleFragmentActivityOldTheme
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.obbevik.WhyCardioFragment
import com.dradatro.android.results.features.trainingplan.obretro.ObreTroFragment

class ObreTroClickListener(
    private val fragment: ObreTroFragment,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val intent =
                    Intent(
                        fragment.activity,
                        TranslucentStatusBarSingleFragmentActivityOldTheme::class.java,
                    )
                // The fragment is named by class name, and the bundle extra is set to null, so it
                // starts with no arguments.
                intent.putExtra("SingleFragmentActivity.fragmentName", WhyCardioFragment::class.java.name)
                intent.putExtra("SingleFragmentActivity.bundle", null as Bundle?)
                fragment.startActivity(intent)
            }
            else -> {
                // toggle sets the switch to the opposite checked state, which fires its
                // checked-change listener as a tap would.
                fragment.binding.enableSwitch.toggle()
            }
        }
    }
}
