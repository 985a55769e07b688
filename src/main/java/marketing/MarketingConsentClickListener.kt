/*
 * Handles clicks on the marketing consent screen: codes 0 and 1 both close the activity, while any
 * other code reports acceptance to the view model.
 */
package marketing

import android.view.View
import com.dradatro.android.events.features.marketing.view.MarketingConsentActivity

class MarketingConsentClickListener(private val activity: MarketingConsentActivity, private val action: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> activity.finish()
            1 -> activity.finish()
            else -> activity.viewModel.onAcceptMarketingClicked()
        }
    }
}
