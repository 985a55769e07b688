/*
 * Load-finished callback that makes the inline in-app view visible and then notifies its
 * completion listener with null, if one is set.
 */
package inapp

import com.zenvoto.inapp.ui.InlineInAppView
import com.zenvoto.mobileengage.iam.webview.MessageLoadedListener

class InlineInAppMessageLoadedListener(private val view: InlineInAppView) : MessageLoadedListener {

    override fun a() {
        // 0 is View.VISIBLE.
        view.setVisibility(0)
        view.onCompletionListener?.a(null)
    }
}
