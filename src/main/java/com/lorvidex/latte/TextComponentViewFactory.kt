package com.lorvidex.latte

import android.content.Context

import com.lorvidex.latte.models.LatteItemModel
import com.lorvidex.latte.views.LatteLayoutCommonProvider
import com.lorvidex.latte.views.components.LatteTextView

/**
 * Builds a new LatteTextView per call; a null rowCommonProvider is passed through unchanged.
 */
object TextComponentViewFactory : Function4<Context, LatteItemModel<*>, LatteLayoutCommonProvider, LatteLayoutCommonProvider?, Any> {
    override fun invoke(context: Context, model: LatteItemModel<*>, commonProvider: LatteLayoutCommonProvider, rowCommonProvider: LatteLayoutCommonProvider?): Any {
        return LatteTextView(context, model, commonProvider, rowCommonProvider)
    }
}
