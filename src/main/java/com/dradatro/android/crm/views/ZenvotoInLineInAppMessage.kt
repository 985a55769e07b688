/*
 * Inflates the Zenvoto inline layout into the host view group and pairs it with the failure
 * listener and event handler that InlineInAppMessageView wires up in loadMessage.
 */
package com.dradatro.android.crm.views

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.zenvoto.inapp.ui.InlineInAppView
import com.dradatro.android.crm.providers.zenvoto.ZenvotoEventHandler
import com.dradatro.android.results.lite.R

internal class ZenvotoInLineInAppMessage(
    internal val context: Context,
    internal val viewGroup: ViewGroup
) {
    /**
     * With attachToRoot true, inflate returns the host itself, so the inline view has to be found
     * by id.
     */
    val inlineView: InlineInAppView = (
        LayoutInflater.from(context)
            .inflate(
                R.layout.view_inline_in_app_message_zenvoto,
                viewGroup,
                true
            )
            .findViewById(R.id.view_inline_in_app_message_zenvoto)
            as InlineInAppView
        )

    val loadFailListener = NoOpInlineInAppLoadFailListener

    val eventHandler = ZenvotoEventHandler()
}
