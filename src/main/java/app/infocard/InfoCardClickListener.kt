/*
 * Routes info card clicks to the card's listener, choosing the handler by action.
 */
package app.infocard

import android.view.View
import com.dradatro.android.results.ui.InfoCardView

class InfoCardClickListener(val cardView: InfoCardView,
    val action: Int) :
    View.OnClickListener {
	override fun onClick(view: View) {
		// 0 selects the CTA; any other value closes.
		when (action) {
			0 -> {
				if (null != cardView.clickListener)
					cardView.clickListener!!.onCtaClick()
			}
			else -> {
				if (null != cardView.clickListener)
					cardView.clickListener!!.onCloseClick()
			}
		}
	}
}
