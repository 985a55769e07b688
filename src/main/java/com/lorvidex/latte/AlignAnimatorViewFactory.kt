package com.lorvidex.latte

import android.content.Context

import com.lorvidex.latte.models.LatteItemModel
import com.lorvidex.latte.views.LatteLayoutCommonProvider
import com.lorvidex.latte.views.components.LatteAlignAnimatorView

/**
 * Same shape as the other view factories: a new LatteAlignAnimatorView per call, with the nullable
 * row provider forwarded.
 */
object AlignAnimatorViewFactory :
    Function4<Context, LatteItemModel<*>, LatteLayoutCommonProvider, LatteLayoutCommonProvider?, Any> {
    override fun invoke(
        context: Context,
        model: LatteItemModel<*>,
        commonProvider: LatteLayoutCommonProvider,
        rowCommonProvider: LatteLayoutCommonProvider?,
    ): Any {
        return LatteAlignAnimatorView(context, model, commonProvider, rowCommonProvider)
    }
}
