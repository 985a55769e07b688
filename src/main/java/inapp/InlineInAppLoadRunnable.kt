/*
 * Runnable that hands HTML and campaign metadata to an inline in-app view, attaching a listener
 * for when loading finishes.
 */
package inapp

import com.zenvoto.inapp.ui.InlineInAppView
import com.zenvoto.mobileengage.iam.model.InAppMetaData

class InlineInAppLoadRunnable(private val view: InlineInAppView, private val html: String, private val campaignId: String) : Runnable {

    override fun run() {
        view.a_3!!.a(html, InAppMetaData(campaignId, null, null), InlineInAppMessageLoadedListener(view))
    }
}
