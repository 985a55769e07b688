/*
 * Shows or hides the soft keyboard for the fragment's otherTextField as the field gains or loses
 * focus. This happens only on tablets or in portrait orientation; in other cases focus changes
 * leave the keyboard alone. A null input method manager turns either call into a no-op.
 */
package workout.cancellation

import android.content.Context
import android.content.res.Configuration
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.dradatro.android.results.features.workout.cancellation.WorkoutCancellationBarriersFragment
import com.dradatro.android.util.DeviceUtil

class CancellationFocusChangeListener(val fragment: WorkoutCancellationBarriersFragment) :
    View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (DeviceUtil.isTablet(fragment.context) || fragment.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // open or close keyboard manually if the device is portrait or a tablet
            val inputMethodManager: InputMethodManager? =
                fragment.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            if (hasFocus) {
                // SHOW_IMPLICIT marks this as an implicit request, which pairs with the
                // HIDE_IMPLICIT_ONLY flag used when focus is lost.
                inputMethodManager?.showSoftInput(fragment.otherTextField.editText, InputMethodManager.SHOW_IMPLICIT)
            } else {
                // HIDE_IMPLICIT_ONLY hides the keyboard only when it was not opened by an explicit
                // user request.
                inputMethodManager?.hideSoftInputFromWindow(
                    fragment.otherTextField.editText?.windowToken,
                    InputMethodManager.HIDE_IMPLICIT_ONLY
                )
            }
        }
    }
}
