/*
 * Serves clicks on three unrelated screens: type 0 submits a report with its typed details, type 1
 * handles the notification bell, and any other type selects an emoji rating. Each branch casts the
 * untyped owner and arguments to its own types, so a mismatch throws ClassCastException only when
 * the view is clicked.
 */
package reporting

import android.view.MenuItem
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.dradatro.android.reporting.databinding.ActivityAdditionalDetailsBinding
import com.dradatro.android.reporting.report.model.ReportInfo
import com.dradatro.android.reporting.report.view.ReportAdditionalDetailsActivity
import com.dradatro.android.socialfeed.util.NotificationInboxHelper
import com.dradatro.android.ui.emojiselector.EmojiRating
import com.dradatro.android.ui.emojiselector.EmojiSelector

/**
 * Click listener shared by several screens; [type] selects the action and decides
 * how [owner], [firstArg] and [secondArg] are interpreted.
 */
class ReportClickListener(
        val owner: Any,
        val type: Int,
        val firstArg: Any,
        val secondArg: Any) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                val activity = owner as ReportAdditionalDetailsActivity
                val reportInfo = firstArg as ReportInfo
                val binding = secondArg as ActivityAdditionalDetailsBinding
                // A null details text is submitted as an empty string.
                activity.viewModel.value.onReportSubmit(reportInfo, binding.additionalDetails.text ?: "")
            }
            1 -> {
                val helper = owner as NotificationInboxHelper
                val item = firstArg as MenuItem
                val onBellIconClicked = secondArg as Function0<*>
                helper.bellClickListener?.invoke()
                // The count is cleared before updateBellIcon so that call sees zero unread, and
                // the caller's callback runs only after the icon update.
                helper.unreadCount = 0
                helper.updateBellIcon(item)
                onBellIconClicked.invoke()
            }
            else -> {
                val selector = owner as EmojiSelector
                val animationView = firstArg as LottieAnimationView
                val rating = secondArg as EmojiRating
                selector.selectEmoji(animationView, rating)
            }
        }
    }

}
