/*
 * Embeds a classic Android view in Compose to show an inline in-app message chosen by id. The view
 * stays hidden until its listener reports the message loaded, and it hides again when the message
 * is closed.
 */
package com.dradatro.android.groupsui.detail.view.compose

import android.view.View
import android.widget.LinearLayout
import androidx.compose.runtime.Composable
import androidx.compose.ui.viewinterop.AndroidView
import com.dradatro.android.crm.views.InAppMessageListenerProxy
import com.dradatro.android.crm.views.InlineInAppMessageView

@Composable
fun GroupIliam(primaryIliamId: String) {
    // A blank id emits no view at all.
    if (primaryIliamId.isNotBlank()) {
        // AndroidView runs this factory only when the view is first created, and no update block
        // is given. A later change to primaryIliamId therefore does not reload the message.
        AndroidView(factory = { context ->
            InlineInAppMessageView(context).also { view ->
                view.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                // The view starts GONE, so it takes no space before a message arrives or if none
                // ever loads.
                view.visibility = View.GONE

                view.loadMessage(
                    primaryIliamId,
                    object : InAppMessageListenerProxy {
                        override fun onMessageClosed() {
                            view.visibility = View.GONE
                        }

                        override fun onMessageLoaded() {
                            view.visibility = View.VISIBLE
                        }
                    }
                )
            }
        })
    }
}
