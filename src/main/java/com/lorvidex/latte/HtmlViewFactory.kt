/*
 * Constructs a LatteHtmlView for an html item model and passes the context and both layout
 * providers through. HtmlComponentRegistration installs it only when enabled.
 */
package com.lorvidex.latte

import android.content.Context
import android.view.View

import com.lorvidex.latte.models.LatteItemModel
import com.lorvidex.latte.models.LatteHtmlModel
import com.lorvidex.latte.views.LatteLayoutCommonProvider
import com.lorvidex.latte.views.components.LatteHtmlView

object HtmlViewFactory : Function4<Context, LatteItemModel<LatteHtmlModel>, LatteLayoutCommonProvider, LatteLayoutCommonProvider?, View> {
    override fun invoke(context: Context, model: LatteItemModel<LatteHtmlModel>, commonProvider: LatteLayoutCommonProvider, rowCommonProvider: LatteLayoutCommonProvider?): View {
        // Each call returns a new view, and rowCommonProvider may be null.
        return LatteHtmlView(context, model, commonProvider, rowCommonProvider)
    }
}
