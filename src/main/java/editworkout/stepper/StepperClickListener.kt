/*
 * Moves an RtStepper's value by one on each click, up for action 0 and down for any other action.
 */
package editworkout.stepper

import android.view.View
import com.dradatro.android.results.features.editworkout.ui.RtStepper

class StepperClickListener(private val stepper: RtStepper,private val action: Int):View.OnClickListener {
    override fun onClick(view: View) {
        when(action){
            0->{
                // The value is read again on each click, so repeated clicks keep stepping from the
                // latest value.
                stepper.updateValue(stepper.value + 1, true)
            }
            else->{
                stepper.updateValue(stepper.value - 1, true)
            }
        }
    }
}
