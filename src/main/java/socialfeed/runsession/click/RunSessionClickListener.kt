/*
 * Handles a click on a run-session feed item. Kind 0 opens the post straight away. Any other kind
 * first looks up the session by the view model's sessionId. If a session is found, it records a
 * CLICK interaction on the POST element, with parameters built by runSessionParameters, and then
 * opens the post. Both paths end in the same onOpenPostClicked call on the holder's actions.
 */
package socialfeed.runsession.click

import android.view.View
import com.dradatro.android.socialfeed.feeditems.runsession.RunSessionFeedItemViewHolder
import com.dradatro.android.socialfeed.feeditems.runsession.RunSessionFeedItemViewHolderViewModel
import com.dradatro.android.socialfeed.model.post.RunSession
import com.dradatro.android.socialfeed.presentation.view.RunSessionViewHolderActions
import com.dradatro.android.socialfeed.tracking.SocialFeedTracker
import com.dradatro.android.socialfeed.tracking.SocialFeedTrackerConstants
import com.dradatro.android.socialfeed.tracking.runSessionParameters

class RunSessionClickListener(
    val holder : RunSessionFeedItemViewHolder,

    val kind : Int
) : View.OnClickListener {
    
    override fun onClick(view : View) : Unit = when (kind) {
        0 -> run {
            val actions : RunSessionViewHolderActions =
                holder.runSessionViewHolderActions
            actions.onOpenPostClicked()
        }

        else -> run {
            // Track the click on the post before opening it
            val model : RunSessionFeedItemViewHolderViewModel = holder.viewModel
            // When no session matches, only the tracking is skipped and the post still opens.
            val session : RunSession? = model.findSession(model.sessionId)
            if (session != null) {
                val tracker : SocialFeedTracker = model.tracker
                val parameters : Map<SocialFeedTrackerConstants.Parameter, String> =
                    runSessionParameters(session)
                tracker.trackInteraction(SocialFeedTrackerConstants.Interaction.CLICK,
                    SocialFeedTrackerConstants.Element.POST, parameters)
            }

            // Opening comes after tracking, so the interaction is recorded before the post opens.
            val actions : RunSessionViewHolderActions =
                holder.runSessionViewHolderActions
            actions.onOpenPostClicked()
        }

    }
}
