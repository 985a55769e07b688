/*
 * Builds the view for an alignAnimator item by handing the context, the item model and both layout
 * providers straight to a new LatteAlignAnimatorView.
 */
package com.lorvidex.latte

import android.content.Context
import android.view.View

import com.lorvidex.latte.models.LatteItemModel
import com.lorvidex.latte.models.LatteAlignAnimatorModel
import com.lorvidex.latte.views.LatteLayoutCommonProvider
import com.lorvidex.latte.views.components.LatteAlignAnimatorView

object AlignAnimatorViewFactory :
    Function4<Context, LatteItemModel<LatteAlignAnimatorModel>, LatteLayoutCommonProvider, LatteLayoutCommonProvider?, View> {
    override fun invoke(
        context: Context,
        model: LatteItemModel<LatteAlignAnimatorModel>,
        commonProvider: LatteLayoutCommonProvider,
        rowCommonProvider: LatteLayoutCommonProvider?,
    ): View {
        // Each call creates a new view instance, and a null rowCommonProvider is passed on
        // unchanged.
        return LatteAlignAnimatorView(context, model, commonProvider, rowCommonProvider)
    }
}
