/*
 * Renders a Lottie animation for a resolved item and quietly draws nothing when the component, its
 * source text or a local resource mapping is missing. The item's colour entries become fill and
 * stroke dynamic properties, each targeting a dot-separated layer path. The source string decides
 * whether the composition loads from a raw resource or a URL. Playback is clipped between named
 * markers and uses the model's speed and iteration count.
 */
package com.lorvidex.latte.compose.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import com.lorvidex.latte.compose.ResolvedLatteItemModel
import com.lorvidex.latte.config.LatteConfiguration
import com.lorvidex.latte.extensions.toColor
import com.lorvidex.latte.extensions.toText
import com.lorvidex.latte.models.LatteLottieAnimationModel
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieClipSpec
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieDynamicProperty
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.lottie.compose.rememberLottieDynamicProperties
import com.airbnb.lottie.compose.rememberLottieDynamicProperty

@Composable
internal fun LatteLottieAnimation(
    modifier: Modifier,
    item: ResolvedLatteItemModel<LatteLottieAnimationModel>,
) {
    val lottieAnimationItem = item.item.component ?: return
    // Blank source text is treated the same as absent.
    val url = lottieAnimationItem.src?.toText(item)?.takeIf { it.isNotBlank() } ?: return
    // An entry counts only when it has both a fill path and a fill colour, and it is dropped if
    // its colour does not resolve against the item.
    val fillColors = lottieAnimationItem.colors.mapNotNull {
        if (it.fillPath != null && it.fillColor != null) {
            it.fillColor.toColor(item)?.let { color ->
                Pair(Color(color.value), it.fillPath)
            }
        } else {
            null
        }
    }
    // Stroke entries are filtered the same way as fill entries, independently, so one colour entry
    // can yield both a fill and a stroke override.
    val strokeColors = lottieAnimationItem.colors.mapNotNull {
        if (it.strokePath != null && it.strokeColor != null) {
            it.strokeColor.toColor(item)?.let { color ->
                Pair(Color(color.value), it.strokePath)
            }
        } else {
            null
        }
    }
    // Fill overrides are listed before stroke overrides, and the remembered properties below are
    // created in this order.
    val lottieProperties = fillColors.map {
        Pair(LottieProperty.COLOR, it)
    } + strokeColors.map {
        Pair(LottieProperty.STROKE_COLOR, it)
    }
    val lottieDynamicProperties = mutableListOf<LottieDynamicProperty<Int>>()
    // Each entry makes its own remember call here, so the number and order of colour entries
    // decide which remembered slot each property occupies.
    lottieProperties.forEach { pair ->
        val key = pair.first
        val (color, colorPath) = pair.second
        // A path such as "Layer 1.Fill" becomes the key path ["Layer 1", "Fill"].
        val splittedKeys = colorPath.split(".").toTypedArray()
        lottieDynamicProperties.add(
            rememberLottieDynamicProperty(
                property = key,
                value = color.toArgb(),
                keyPath = *splittedKeys,
            )
        )
    }
    val dynamicProperties = rememberLottieDynamicProperties(*lottieDynamicProperties.toTypedArray())
    val lottieComposition = if (url.startsWith("local://")) {
        rememberLottieComposition(
            LottieCompositionSpec.RawRes(
                LatteConfiguration.localLottieRawResMapper(
                    url.removePrefix("local://")
                ) ?: return
            )
        )
    } else {
        rememberLottieComposition(LottieCompositionSpec.Url(url = url))
    }
    // The min and max markers are names inside the composition that bound the portion that plays.
    val lottieAnimationState = animateLottieCompositionAsState(
        composition = lottieComposition.value,
        clipSpec = LottieClipSpec.Markers(
            min = lottieAnimationItem.minMarker,
            max = lottieAnimationItem.maxMarker,
        ),
        speed = lottieAnimationItem.speed,
        iterations = lottieAnimationItem.iterations,
    )
    LottieAnimation(
        composition = lottieComposition.value,
        progress = {
            lottieAnimationState.progress
        },
        modifier = modifier,
        dynamicProperties = dynamicProperties,
    )
}
