/*
 * Registers the content-block component so that it draws its children with LatteChildren and
 * builds them from a flow. inflateContentBlock finds a LatteContentBlockController in the display
 * context and asks it to load the block. For every value the controller emits, it turns each
 * embedded item into a ChildLatteItemModel whose context holds that item as its LatteModel. When
 * the block has a url, each child context also gets a ContentBlockInterceptorMultiPageController,
 * which wraps the parent's multi-page controller.
 */
package com.lorvidex.latte.compose.components

import android.content.Context
import com.lorvidex.latte.component.LatteComponentRegistration
import com.lorvidex.latte.compose.ChildLatteItemModel
import com.lorvidex.latte.contentblock.LatteContentBlockController
import com.lorvidex.latte.context.LatteDisplayContext
import com.lorvidex.latte.context.getViewSubcontextElement
import com.lorvidex.latte.models.LatteContentBlockModel
import com.lorvidex.latte.models.LatteItemModel
import com.lorvidex.latte.models.LatteModel
import com.lorvidex.latte.models.properties.BaseOverridableProperty
import com.lorvidex.latte.pages.LatteMultiPageController
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

internal fun LatteComponentRegistration<LatteContentBlockModel>.registerContentBlockComposable() {
    setComposeFactory { modifier, item -> LatteChildren(modifier, item) }
    flowFactory = ::inflateContentBlock
}

private fun inflateContentBlock(
    context: Context,
    model: LatteItemModel<*>,
    displayContext: LatteDisplayContext
): Flow<List<ChildLatteItemModel<out BaseOverridableProperty>>> {
    // If the display context has no controller, or the item has no content-block model, the result
    // is a flow that emits one empty list, so no children are shown.
    val controller =
        displayContext[LatteContentBlockController] ?: return flowOf(emptyList())
    val contentBlockComponent =
        model.component as LatteContentBlockModel? ?: return flowOf(emptyList())

    // One interceptor is built per inflation and shared by all children of every emission; it
    // stays null when url is null, and the children then keep the inherited multi-page controller.
    val contentBlockController = contentBlockComponent.url?.let {
        ContentBlockInterceptorMultiPageController(
            it,
            displayContext.getViewSubcontextElement(LatteMultiPageController)
        )
    }

    val flow = controller.loadContentBlock(
        context,
        displayContext,
        contentBlockComponent
    )
    return flow.map { value ->
        value.embedded.map { item ->
            var latteDisplayContext = displayContext
                .withElement(LatteModel, item)
            if (contentBlockController != null) {
                latteDisplayContext =
                    latteDisplayContext.withElement(LatteMultiPageController, contentBlockController)
            }

            ChildLatteItemModel(
                item.template,
                latteDisplayContext
            )
        }
    }
}
