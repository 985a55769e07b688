package com.lorvidex.latte

import android.content.Context

import com.lorvidex.latte.models.LatteItemModel
import com.lorvidex.latte.views.LatteLayoutCommonProvider
import com.lorvidex.latte.views.components.LatteHtmlView

/**
 * Returns a new LatteHtmlView per call, passing both providers through; the row provider may be
 * null.
 */
object HtmlViewFactory : Function4<Context, LatteItemModel<*>, LatteLayoutCommonProvider, LatteLayoutCommonProvider?, Any> {
    override fun invoke(context: Context, model: LatteItemModel<*>, commonProvider: LatteLayoutCommonProvider, rowCommonProvider: LatteLayoutCommonProvider?): Any {
        return LatteHtmlView(context, model, commonProvider, rowCommonProvider)
    }
}
