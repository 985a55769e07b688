package com.lorvidex.latte

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.lorvidex.latte.compose.ResolvedLatteItemModel
import com.lorvidex.latte.compose.components.insetSpacer
import com.lorvidex.latte.compose.components.alignAnimator
import com.lorvidex.latte.compose.components.latteCardCarousel
import com.lorvidex.latte.compose.components.renderCheckbox
import com.lorvidex.latte.compose.components.renderHtml
import com.lorvidex.latte.compose.components.renderImage
import com.lorvidex.latte.compose.components.LatteHorizontalList
import com.lorvidex.latte.compose.components.LatteVerticalGrid
import com.lorvidex.latte.compose.components.LatteLottieAnimation
import com.lorvidex.latte.compose.components.LatteRadioButton
import com.lorvidex.latte.compose.components.renderTextBox
import com.lorvidex.latte.compose.components.LatteComposeText
import com.lorvidex.latte.compose.components.LatteMorphBox
import com.lorvidex.latte.compose.components.tab.LatteTabBar

/**
 * Each renderer is a top-level val, so it is created once and every caller shares the same
 * instance. Its identity stays the same across recompositions, unlike a lambda written inline at a
 * call site. Every entry passes the caller's modifier and resolved model through unchanged to a
 * single component.
 */
val LatteTextLambda: @Composable (Modifier, ResolvedLatteItemModel<*>) -> Unit =
    { mod: Modifier, item: ResolvedLatteItemModel<*> ->
        LatteComposeText(
            modifier = mod,
            model = item
        )
    }


val LatteImageLambda: @Composable (Modifier, ResolvedLatteItemModel<*>) -> Unit =
    { mod: Modifier, item: ResolvedLatteItemModel<*> ->
        renderImage(
            modifier = mod,
            model = item
        )
    }

val LatteLazyVerticalGridLambda: @Composable (Modifier, ResolvedLatteItemModel<*>) -> Unit =
    { modifier: Modifier, resolvedLatteItemModel: ResolvedLatteItemModel<*> ->
        LatteVerticalGrid(
            modifier = modifier,
            model = resolvedLatteItemModel
        )
    }

val LatteLazyHorizontalListLambda: @Composable (Modifier, ResolvedLatteItemModel<*>) -> Unit =
    { modifier: Modifier, resolvedLatteItemModel: ResolvedLatteItemModel<*> ->
        LatteHorizontalList(
            modifier = modifier,
            model = resolvedLatteItemModel
        )
    }

val TabBarLambda: @Composable (Modifier, ResolvedLatteItemModel<*>) -> Unit =
    { mod: Modifier, item: ResolvedLatteItemModel<*> ->
        LatteTabBar(
            modifier = mod,
            model = item
        )
    }

val LatteTextBoxLambda: @Composable (Modifier, ResolvedLatteItemModel<*>) -> Unit =
    { mod, item ->
        renderTextBox(
            modifier = mod,
            model = item
        )
    }

val LatteRadioButtonLambda: @Composable (Modifier, ResolvedLatteItemModel<*>) -> Unit =
    { mod: Modifier, item: ResolvedLatteItemModel<*> ->
        LatteRadioButton(
            modifier = mod,
            model = item
        )
    }

val LatteHtmlLambda: @Composable (Modifier, ResolvedLatteItemModel<*>) -> Unit =
    { mod: Modifier, item: ResolvedLatteItemModel<*> ->
        renderHtml(
            modifier = mod,
            model = item
        )
    }

val LatteCheckboxLambda: @Composable (Modifier, ResolvedLatteItemModel<*>) -> Unit =
    { mod: Modifier, item: ResolvedLatteItemModel<*> ->
        renderCheckbox(
            modifier = mod,
            model = item
        )
    }

val LatteAlignAnimatorLambda: @Composable (Modifier, ResolvedLatteItemModel<*>) -> Unit =
    { mod: Modifier, item: ResolvedLatteItemModel<*> ->
        alignAnimator(
            modifier = mod,
            model = item
        )
    }

val LatteCardCarouselLambda: @Composable (Modifier, ResolvedLatteItemModel<*>) -> Unit =
    { mod: Modifier, item: ResolvedLatteItemModel<*> ->
        latteCardCarousel(
            modifier = mod,
            model = item
        )
    }

/**
 * Renders nothing for any modifier or model. The three no-op values are separate instances with
 * identical bodies, so a reference comparison between any two of them is false even though they
 * behave the same.
 */
val NoOpLambdaFirst: @Composable (Modifier, ResolvedLatteItemModel<*>) -> Unit =
    { _, _ -> }

val NoOpLambdaSecond: @Composable (Modifier, ResolvedLatteItemModel<*>) -> Unit =
    { _, _ -> }

val NoOpLambdaThird: @Composable (Modifier, ResolvedLatteItemModel<*>) -> Unit =
    { _, _ -> }

val InsetLambda: @Composable (Modifier, ResolvedLatteItemModel<*>) -> Unit =
    { mod: Modifier, item: ResolvedLatteItemModel<*> ->
        insetSpacer(
            modifier = mod,
            model = item
        )
    }

/**
 * The parameter name in this function type is only a label. The type is the same as the unnamed
 * one above, so this value fits anywhere the other renderers do.
 */
val LatteLottieLambda: @Composable (Modifier, model: ResolvedLatteItemModel<*>) -> Unit =
    { mod: Modifier, item: ResolvedLatteItemModel<*> ->
        LatteLottieAnimation(
            modifier = mod,
            model = item
        )
    }

/**
 * Same shape as the other renderers. The modifier and model are forwarded as given, with no
 * defaults or checks added here.
 */
val MorphBoxLambda: @Composable (Modifier, model: ResolvedLatteItemModel<*>) -> Unit =
    { mod: Modifier, item: ResolvedLatteItemModel<*> ->
        LatteMorphBox(
            modifier = mod,
            model = item
        )
    }
