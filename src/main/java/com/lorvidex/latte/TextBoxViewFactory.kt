/*
 * Creates a LatteTextBoxView from the forms package for a textbox item model, forwarding the
 * context and layout providers. TextBoxComponentRegistration uses it when enabled.
 */
package com.lorvidex.latte

import android.content.Context
import android.view.View

import com.lorvidex.latte.models.LatteItemModel
import com.lorvidex.latte.models.LatteTextBoxModel
import com.lorvidex.latte.views.LatteLayoutCommonProvider
import com.lorvidex.latte.views.components.forms.LatteTextBoxView

object TextBoxViewFactory : Function4<Context, LatteItemModel<LatteTextBoxModel>, LatteLayoutCommonProvider, LatteLayoutCommonProvider?, View> {
    override fun invoke(context: Context, model: LatteItemModel<LatteTextBoxModel>, commonProvider: LatteLayoutCommonProvider, rowCommonProvider: LatteLayoutCommonProvider?): View {
        // Every call builds a fresh view and passes a null rowCommonProvider through.
        return LatteTextBoxView(context, model, commonProvider, rowCommonProvider)
    }
}
