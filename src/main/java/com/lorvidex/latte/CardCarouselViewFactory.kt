/*
 * Creates a LatteCardCarouselView from the context, the carousel item model and the layout
 * providers. CardCarouselComponentRegistration installs this as its view factory when enabled.
 */
package com.lorvidex.latte

import android.content.Context
import android.view.View

import com.lorvidex.latte.models.LatteItemModel
import com.lorvidex.latte.models.LatteCardCarouselModel
import com.lorvidex.latte.views.LatteLayoutCommonProvider
import com.lorvidex.latte.views.components.LatteCardCarouselView

object CardCarouselViewFactory : Function4<Context, LatteItemModel<LatteCardCarouselModel>, LatteLayoutCommonProvider, LatteLayoutCommonProvider?, View> {
    override fun invoke(context: Context, model: LatteItemModel<LatteCardCarouselModel>, commonProvider: LatteLayoutCommonProvider, rowCommonProvider: LatteLayoutCommonProvider?): View {
        // Returns a new view on every call and forwards a null rowCommonProvider as it is.
        return LatteCardCarouselView(context, model, commonProvider, rowCommonProvider)
    }
}
