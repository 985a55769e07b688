/*
 * One click listener serves several ToS screen buttons, with type choosing the action. Type 0
 * tracks acceptance and finishes with result -1 (RESULT_OK), 1 finishes with 0 (RESULT_CANCELED),
 * and the other types hand accept or decline to the presenter.
 */
package app.tos

import android.view.View
import com.dradatro.android.groupsui.tos.ToSActivity
import com.dradatro.android.tracking.TrackingProvider

class ToSClickListener(val activity: ToSActivity, val type: Int) : View.OnClickListener {

    override fun onClick(view: View) {

        when (type) {
            0 -> {
                val group = activity.group
                TrackingProvider.getInstance().tracker.trackEvent(activity, "click.accept_tos", "dradatro.ar_group", mapOf(Pair("ui_group_id", group.groupId)))

                activity.setResultAndFinish(-1)
            }
            1 -> activity.setResultAndFinish(0)
            2 -> {
                // Shows progress and disables the other buttons first, so no other button can
                // start a second request while this one is pending.
                activity.viewBinding.acceptButton.setShowProgress(true)
                activity.viewBinding.declineButton.setEnabled(false)
                activity.viewBinding.closeButton.setEnabled(false)

                // tosId!! throws NullPointerException if the group has no ToS id, and by then the
                // buttons are already disabled.
                activity.presenter.value.acceptTos(activity.group.tosId!!)
            }
            else -> {
                activity.viewBinding.acceptButton.setEnabled(false)
                activity.viewBinding.declineButton.setShowProgress(true)
                activity.viewBinding.closeButton.setEnabled(false)

                activity.presenter.value.declineTos(activity.group)
            }
        }


    }
}
