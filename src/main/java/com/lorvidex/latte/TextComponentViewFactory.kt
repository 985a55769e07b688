/*
 * Builds a LatteTextView for a text item model from the context and layout providers.
 * TextComponentRegistration adds it as the view factory when enabled.
 */
package com.lorvidex.latte

import android.content.Context
import android.view.View

import com.lorvidex.latte.models.LatteItemModel
import com.lorvidex.latte.models.LatteTextModel
import com.lorvidex.latte.views.LatteLayoutCommonProvider
import com.lorvidex.latte.views.components.LatteTextView

object TextComponentViewFactory : Function4<Context, LatteItemModel<LatteTextModel>, LatteLayoutCommonProvider, LatteLayoutCommonProvider?, View> {
    override fun invoke(context: Context, model: LatteItemModel<LatteTextModel>, commonProvider: LatteLayoutCommonProvider, rowCommonProvider: LatteLayoutCommonProvider?): View {
        // A new view is returned on each call, and rowCommonProvider may be null.
        return LatteTextView(context, model, commonProvider, rowCommonProvider)
    }
}
