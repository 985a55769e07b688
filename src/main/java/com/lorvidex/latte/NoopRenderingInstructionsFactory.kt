/*
 * Produces NoopRenderingInstructions for an item model of any type. CardComponentRegistration
 * assigns this as its view rendering instructions factory.
 */
package com.lorvidex.latte

import android.content.Context

import com.lorvidex.latte.models.LatteItemModel
import com.lorvidex.latte.views.LatteLayoutCommonProvider
import com.lorvidex.latte.views.components.base.ComponentRenderingInstructions
import com.lorvidex.latte.views.components.base.NoopRenderingInstructions

object NoopRenderingInstructionsFactory : Function4<Context, LatteItemModel<*>, LatteLayoutCommonProvider, LatteLayoutCommonProvider?, ComponentRenderingInstructions> {
    override fun invoke(context: Context, model: LatteItemModel<*>, commonProvider: LatteLayoutCommonProvider, rowCommonProvider: LatteLayoutCommonProvider?): ComponentRenderingInstructions {
        // rowCommonProvider is accepted to match the four-argument function shape, but it is not
        // passed to the instructions.
        return NoopRenderingInstructions(context, model, commonProvider)
    }
}
