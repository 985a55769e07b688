/*
 * Finishes the explanation activity when its view is clicked.
 */
package garveto

import android.view.View
import com.dradatro.android.creatorsclub.ui.memberpass.explanation.GarveToExplanationActivity

/**
 * Closes the explanation screen on click.
 */
internal class MembershipExplanationClickListener(private val activity: GarveToExplanationActivity, private val id: Int) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        // ID_ARROW and every other id both end in finish(), so the id does not change the outcome.
        when (id) {
            ID_ARROW -> activity.finish()
            else -> activity.finish()
        }
    }

    private companion object {

        const val ID_ARROW = 0
    }
}
