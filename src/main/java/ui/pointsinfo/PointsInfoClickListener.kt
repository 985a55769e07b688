/*
 * Click handler that starts an activity from the given context. Kind 0 opens
 * PointsInfoDetailActivity. Any other kind first tracks a click event with an empty argument map
 * and then opens RedeemablePointsInfoActivity.
 */
package ui.pointsinfo

import android.content.Context
import android.content.Intent
import android.view.View
import com.dradatro.android.creatorsclub.ui.pointsinfo.detail.PointsInfoDetailActivity
import com.dradatro.android.creatorsclub.ui.redeemablepointsinfo.view.RedeemablePointsInfoActivity
import com.dradatro.android.creatorsclub.util.UsageInteractionTracker

class PointsInfoClickListener(private val context: Context, private val kind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val intent = Intent(context, PointsInfoDetailActivity::class.java)
                context.startActivity(intent)
            }
            else -> {
                val args = mapOf<String, String>()
                // The event is tracked before startActivity is called, so it is recorded even if
                // starting the activity then fails.
                UsageInteractionTracker.trackEvent("click.redeem_how_to_use_points_screen", args)
                val intent = Intent(context, RedeemablePointsInfoActivity::class.java)
                context.startActivity(intent)
            }
        }
    }
}
