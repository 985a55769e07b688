package com.lorvidex.latte

import android.content.Context

import com.lorvidex.latte.models.LatteItemModel
import com.lorvidex.latte.views.LatteLayoutCommonProvider
import com.lorvidex.latte.views.components.forms.LatteTextBoxView

/**
 * Creates a new LatteTextBoxView per call; a null rowCommonProvider is forwarded as is.
 */
object TextBoxViewFactory : Function4<Context, LatteItemModel<*>, LatteLayoutCommonProvider, LatteLayoutCommonProvider?, Any> {
    override fun invoke(context: Context, model: LatteItemModel<*>, commonProvider: LatteLayoutCommonProvider, rowCommonProvider: LatteLayoutCommonProvider?): Any {
        return LatteTextBoxView(context, model, commonProvider, rowCommonProvider)
    }
}
