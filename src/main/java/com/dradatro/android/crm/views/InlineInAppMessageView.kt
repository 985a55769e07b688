/*
 * Hosts an inline Zenvoto in-app message inside a FrameLayout. When CRM is enabled, construction
 * inflates the message into this view and loads any identifier given in XML. loadMessage then
 * wires the load, event and close callbacks before asking the inline view to load. With CRM
 * disabled there is no message, and loadMessage does nothing.
 */
package com.dradatro.android.crm.views

import android.util.AttributeSet
import android.content.Context
import android.widget.FrameLayout
import com.dradatro.android.crm.CrmManager
import com.dradatro.android.crm.R
import org.json.JSONObject

class InlineInAppMessageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : FrameLayout(context, attrs, defStyle) {

    private var inAppMessage: ZenvotoInLineInAppMessage? = null

    init {
        if (CrmManager.config?.isEnabled == true) {
            inAppMessage =
                ZenvotoInLineInAppMessage(
                    context,
                    this,
                )
            with(context.theme.obtainStyledAttributes(attrs, R.styleable.InlineInAppMessageView, 0, 0)) {
                try {
                    // index 1: message identifier
                    getString(1)
                        ?.let { loadMessage(it, null) }

                    // index 0: animate layout flag
                    getBoolean(0, true)
                } finally {
                    // The TypedArray is recycled even if loading the message throws.
                    recycle()
                }
            }
        }
    }

    fun loadMessage(
        identifier: String,
        inAppMessageListenerProxy: InAppMessageListenerProxy?,
    ) {
        inAppMessage?.apply {
            inlineView.setOnCompletionListener {
                // A null completion argument means the load succeeded, and any other value goes to
                // the failure listener, which ignores it.
                if (it == null) {
                    inAppMessageListenerProxy?.onMessageLoaded()
                } else {
                    loadFailListener.onLoadFailed()
                }
            }
            inlineView.setOnAppEventListener { _: String?, json: JSONObject ->
                val name = json.optString("name")
                // Unlike the name, which falls back to "", a missing payload stays null, and the
                // event handler then opens nothing.
                val payload = json.optJSONObject("payload")
                eventHandler.handleEvent(context, name, payload)
            }
            inlineView.setOnCloseListener {
                // Closing collapses this host to 0 by 0, and assigning layoutParams back applies
                // the new size.
                viewGroup.apply {
                    layoutParams.apply {
                        height = 0
                        width = 0
                    }.also { layoutParams = it }
                }

                inAppMessageListenerProxy?.onMessageClosed()
            }
        }
        inAppMessage?.inlineView?.loadInApp(identifier)
    }

    fun setAnimateLayout(animateLayout: Boolean) {
    }
}
