/*
 * Renders a bound HTML string as styled text in a text view. Construction applies a default text
 * appearance and then binds the item. Binding applies the background and padding from the view
 * manager's current properties, then subscribes to the model's html value. Each non-null emission
 * is turned into a string and handed to setHtmlText, which parses it and turns on link handling
 * only when the parsed text holds links.
 */
package com.lorvidex.latte.views.components

import android.annotation.SuppressLint
import android.content.Context
import android.text.Html
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import com.lorvidex.latte.actions.LatteActionData
import com.lorvidex.latte.config.LatteLog
import com.lorvidex.latte.extensions.applyBackground
import com.lorvidex.latte.extensions.applyPadding
import com.lorvidex.latte.models.LatteHtmlModel
import com.lorvidex.latte.models.LatteItemModel
import com.lorvidex.latte.views.LatteLayoutCommonProvider
import com.lorvidex.latte.views.LatteViewManager
import com.dradatro.android.results.lite.R

@SuppressLint("ViewConstructor")
internal class LatteHtmlView(
    context: Context,
    item: LatteItemModel<LatteHtmlModel>,
    initialParentProvider: LatteLayoutCommonProvider,
    provider: LatteLayoutCommonProvider?
) : AppCompatTextView(
    context,
    null,
    0
), LatteBaseView<LatteHtmlModel> {

    override val viewManager: LatteViewManager<LatteHtmlView, LatteHtmlModel> =
        LatteViewManager(this, item, initialParentProvider, provider)

    init {
        TextViewCompat.setTextAppearance(this, R.style.DefaultLatteHtmlViewTextAppearance)
        bindItem(item)
    }

    override fun bindItem(overriddenItem: LatteItemModel<LatteHtmlModel>) {
        applyBackground(viewManager.propertiesState.value, false)
        applyPadding(context, viewManager.propertiesState.value)
        // A null html binding or a null emission leaves the current text unchanged.
        viewManager.bindToValue(overriddenItem.component?.html) { actionContext ->
            actionContext?.toString()?.let { htmlText ->
                setHtmlText(htmlText)
            }
        }
    }

    fun setHtmlText(text: String) {
        try {
            val htmlSpanned = Html.fromHtml(text)
            val hasLinks = htmlSpanned.getSpans(
                0,
                htmlSpanned.length,
                URLSpan::class.java
            ).isNotEmpty()
            // Links stay tappable only while URL spans exist; otherwise the movement method is
            // cleared, so rebinding from linked to plain text drops link handling.
            movementMethod = if (hasLinks) LinkMovementMethod.getInstance() else null
            setLinkTextColor(ContextCompat.getColor(context, R.color.html_link_color))
            setText(htmlSpanned)
        } catch (exception: RuntimeException) {
            val message = exception.message ?: "Error generating html"
            LatteLog.logDebug(message)
        }
    }

    /**
     * HTML views take no actions.
     */
    override fun handleAction(latteActionData: LatteActionData) {}
}
