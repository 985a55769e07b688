/*
 * Sends a click on the achievement details screen to one of two view-model calls, chosen by the
 * integer code fixed at construction.
 */
package achievements

import android.view.View
import com.dradatro.android.achievements.feature.badges.details.AchievementDetailsActivity

class AchievementDetailsClickListener(private val activity: AchievementDetailsActivity, private val action: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            // Only 0 opens badge sharing; every other value, including negatives, opens activity
            // details.
            0 -> activity.viewModel.openBadgeSharing()
            else -> activity.viewModel.openActivityDetails()
        }
    }
}
