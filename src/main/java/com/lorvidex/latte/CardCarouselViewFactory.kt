package com.lorvidex.latte

import android.content.Context

import com.lorvidex.latte.models.LatteItemModel
import com.lorvidex.latte.views.LatteLayoutCommonProvider
import com.lorvidex.latte.views.components.LatteCardCarouselView

/**
 * Builds a new LatteCardCarouselView per call; a null rowCommonProvider is passed through
 * unchanged.
 */
object CardCarouselViewFactory : Function4<Context, LatteItemModel<*>, LatteLayoutCommonProvider, LatteLayoutCommonProvider?, Any> {
    override fun invoke(context: Context, model: LatteItemModel<*>, commonProvider: LatteLayoutCommonProvider, rowCommonProvider: LatteLayoutCommonProvider?): Any {
        return LatteCardCarouselView(context, model, commonProvider, rowCommonProvider)
    }
}
