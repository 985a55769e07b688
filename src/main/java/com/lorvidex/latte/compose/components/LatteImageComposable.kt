/*
 * Shows an image component. The model's url is used as a key into item.resolvedBindings, and a
 * non-blank resolved value is turned into a painter by LatteConfiguration.painterProvider. Tint,
 * scale type and mirroring for right-to-left layouts are applied on top of the click modifier.
 * With no painter, the component is either left out or replaced by an empty Spacer that carries
 * the same modifier.
 */
package com.lorvidex.latte.compose.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import com.lorvidex.latte.compose.ResolvedLatteItemModel
import com.lorvidex.latte.compose.latteClickable
import com.lorvidex.latte.config.LatteConfiguration
import com.lorvidex.latte.extensions.toColor
import com.lorvidex.latte.models.LatteImageModel

@Composable
fun renderImage(
    modifier: Modifier,
    item: ResolvedLatteItemModel<LatteImageModel>
) {
    // The provider must be set even when the image has no url; if it is null, rendering throws
    // IllegalStateException.
    val provider = LatteConfiguration.painterProvider
        ?: error("To use image component in your project, you must set up LatteConfiguration.imagePainter")

    val imageProperty = item.item.component as LatteImageModel?
    val imageUrl = imageProperty?.url
    // The url is not loaded as it stands but looked up in resolvedBindings. A key with no binding,
    // a null value, or a value such as "  " that is blank after toString therefore gives no
    // painter.
    val resolvedUrl = imageUrl?.let { item.resolvedBindings[it]?.value?.toString() }
        ?.takeIf { it.isNotBlank() }
    val painter = resolvedUrl?.let { provider(it) }

    val tint = imageProperty?.tint
        ?.toColor(item)
        ?.let { ColorFilter.tint(it) }

    val scaleType = imageProperty?.scaleType ?: ContentScale.Fit
    val clickModifier = modifier.latteClickable(item, LocalContext.current)

    val layoutDirection = LocalLayoutDirection.current
    val graphicsModifier =
        if (layoutDirection == LayoutDirection.Rtl && imageProperty?.mirrorInRtl == true) {
            // A scaleX of -1 flips the drawn image horizontally. This only happens when the layout
            // is right-to-left and mirrorInRtl is true.
            clickModifier.graphicsLayer(scaleX = -1f)
        } else {
            clickModifier
        }

    when {
        painter != null -> {
            Image(
                painter = painter,
                contentDescription = null,
                modifier = graphicsModifier,
                contentScale = scaleType,
                colorFilter = tint
            )
        }

        // With hideIfNoUrl nothing is emitted, so there is no space and no click area. Otherwise
        // the Spacer keeps the modifier's size and its click handling.
        imageProperty?.hideIfNoUrl == true -> Unit // Do nothing
        else -> Spacer(modifier = graphicsModifier)
    }
}
