/*
 * Holds one top-level composable lambda per Latte component kind. Each takes a Modifier and a
 * ResolvedLatteItemModel of that kind's model type, and passes both unchanged to the matching
 * renderer as the named arguments modifier and item. The lambdas keep no state and add no logic,
 * so what is drawn depends wholly on the renderer they call. Because each is a top-level val, it
 * is created once and every read returns that same instance. Three extra lambdas accept an item of
 * any model type and draw nothing.
 */
package com.lorvidex.latte

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.lorvidex.latte.compose.ResolvedLatteItemModel
import com.lorvidex.latte.models.EmptyLatteComponentModel
import com.lorvidex.latte.models.LatteAlignAnimatorModel
import com.lorvidex.latte.models.LatteCardCarouselModel
import com.lorvidex.latte.models.LatteCheckBoxModel
import com.lorvidex.latte.models.LatteChildSwitcherModel
import com.lorvidex.latte.models.LatteHtmlModel
import com.lorvidex.latte.models.LatteImageModel
import com.lorvidex.latte.models.LatteInsetModel
import com.lorvidex.latte.models.LatteLottieAnimationModel
import com.lorvidex.latte.models.LatteRadioModel
import com.lorvidex.latte.models.LatteRecyclerModel
import com.lorvidex.latte.models.LatteTextBoxModel
import com.lorvidex.latte.models.LatteTextModel
import com.lorvidex.latte.compose.components.insetSpacer
import com.lorvidex.latte.compose.components.alignAnimator
import com.lorvidex.latte.compose.components.LatteCardCarousel
import com.lorvidex.latte.compose.components.LatteCheckbox
import com.lorvidex.latte.compose.components.renderHtml
import com.lorvidex.latte.compose.components.renderImage
import com.lorvidex.latte.compose.components.LatteHorizontalList
import com.lorvidex.latte.compose.components.LatteVerticalGrid
import com.lorvidex.latte.compose.components.LatteLottieAnimation
import com.lorvidex.latte.compose.components.LatteRadioButtonComposable
import com.lorvidex.latte.compose.components.renderTextBox
import com.lorvidex.latte.compose.components.LatteComposeText
import com.lorvidex.latte.compose.components.LatteMorphBox
import com.lorvidex.latte.compose.components.tab.LatteTabBar

/**
 * The Modifier is forwarded as given and not chained with anything here, so any sizing or padding
 * must already be on it when the lambda is invoked.
 */
val LatteTextLambda: @Composable (Modifier, ResolvedLatteItemModel<LatteTextModel>) -> Unit =
    { mod: Modifier, item: ResolvedLatteItemModel<LatteTextModel> ->
        LatteComposeText(
            modifier = mod,
            item = item
        )
    }


/**
 * Image items go straight to renderImage; this lambda returns Unit and checks nothing, so any
 * handling of a missing or failed image happens inside renderImage.
 */
val LatteImageLambda: @Composable (Modifier, ResolvedLatteItemModel<LatteImageModel>) -> Unit =
    { mod: Modifier, item: ResolvedLatteItemModel<LatteImageModel> ->
        renderImage(
            modifier = mod,
            item = item
        )
    }

/**
 * Both this lambda and the horizontal one below take a LatteRecyclerModel, so the model type alone
 * does not pick the layout; the choice between grid and list comes from which lambda the caller
 * invokes.
 */
val LatteLazyVerticalGridLambda: @Composable (Modifier, ResolvedLatteItemModel<LatteRecyclerModel>) -> Unit =
    { modifier: Modifier, resolvedLatteItemModel: ResolvedLatteItemModel<LatteRecyclerModel> ->
        LatteVerticalGrid(
            modifier = modifier,
            item = resolvedLatteItemModel
        )
    }

/**
 * Same input as the grid lambda above, but laid out by LatteHorizontalList.
 */
val LatteLazyHorizontalListLambda: @Composable (Modifier, ResolvedLatteItemModel<LatteRecyclerModel>) -> Unit =
    { modifier: Modifier, resolvedLatteItemModel: ResolvedLatteItemModel<LatteRecyclerModel> ->
        LatteHorizontalList(
            modifier = modifier,
            item = resolvedLatteItemModel
        )
    }

/**
 * Typed with EmptyLatteComponentModel, so LatteTabBar gets no component-specific model type beyond
 * what ResolvedLatteItemModel itself carries.
 */
val TabBarLambda: @Composable (Modifier, ResolvedLatteItemModel<EmptyLatteComponentModel>) -> Unit =
    { mod: Modifier, item: ResolvedLatteItemModel<EmptyLatteComponentModel> ->
        LatteTabBar(
            modifier = mod,
            item = item
        )
    }

/**
 * Parameter types are left out here and inferred from the declared function type, so it behaves
 * the same as the fully annotated lambdas.
 */
val LatteTextBoxLambda: @Composable (Modifier, ResolvedLatteItemModel<LatteTextBoxModel>) -> Unit =
    { mod, item ->
        renderTextBox(
            modifier = mod,
            item = item
        )
    }

val LatteRadioButtonLambda: @Composable (Modifier, ResolvedLatteItemModel<LatteRadioModel>) -> Unit =
    { mod: Modifier, item: ResolvedLatteItemModel<LatteRadioModel> ->
        LatteRadioButtonComposable(
            modifier = mod,
            item = item
        )
    }

val LatteHtmlLambda: @Composable (Modifier, ResolvedLatteItemModel<LatteHtmlModel>) -> Unit =
    { mod: Modifier, item: ResolvedLatteItemModel<LatteHtmlModel> ->
        renderHtml(
            modifier = mod,
            item = item
        )
    }

val LatteCheckboxLambda: @Composable (Modifier, ResolvedLatteItemModel<LatteCheckBoxModel>) -> Unit =
    { mod: Modifier, item: ResolvedLatteItemModel<LatteCheckBoxModel> ->
        LatteCheckbox(
            modifier = mod,
            item = item
        )
    }

/**
 * Passes the align-animator item straight through; any animation state lives in alignAnimator,
 * since this lambda holds none.
 */
val LatteAlignAnimatorLambda: @Composable (Modifier, ResolvedLatteItemModel<LatteAlignAnimatorModel>) -> Unit =
    { mod: Modifier, item: ResolvedLatteItemModel<LatteAlignAnimatorModel> ->
        alignAnimator(
            modifier = mod,
            item = item
        )
    }

val LatteCardCarouselLambda: @Composable (Modifier, ResolvedLatteItemModel<LatteCardCarouselModel>) -> Unit =
    { mod: Modifier, item: ResolvedLatteItemModel<LatteCardCarouselModel> ->
        LatteCardCarousel(
            modifier = mod,
            item = item
        )
    }

/**
 * The star projection lets this accept an item of any model type; both arguments are discarded
 * with underscores, so invoking it composes nothing.
 */
val NoOpLambdaFirst: @Composable (Modifier, ResolvedLatteItemModel<*>) -> Unit =
    { _, _ -> }

/**
 * This is a separate object from NoOpLambdaFirst despite the identical body, so the two never
 * compare equal by reference.
 */
val NoOpLambdaSecond: @Composable (Modifier, ResolvedLatteItemModel<*>) -> Unit =
    { _, _ -> }

/**
 * Same empty body as the two above, and likewise its own distinct instance.
 */
val NoOpLambdaThird: @Composable (Modifier, ResolvedLatteItemModel<*>) -> Unit =
    { _, _ -> }

val InsetLambda: @Composable (Modifier, ResolvedLatteItemModel<LatteInsetModel>) -> Unit =
    { mod: Modifier, item: ResolvedLatteItemModel<LatteInsetModel> ->
        insetSpacer(
            modifier = mod,
            item = item
        )
    }

/**
 * The name model in the function type is only a label; the lambda's own parameter is named item,
 * and that is what gets forwarded.
 */
val LatteLottieLambda: @Composable (Modifier, model: ResolvedLatteItemModel<LatteLottieAnimationModel>) -> Unit =
    { mod: Modifier, item: ResolvedLatteItemModel<LatteLottieAnimationModel> ->
        LatteLottieAnimation(
            modifier = mod,
            item = item
        )
    }

/**
 * As with the Lottie lambda, the model label in the type has no effect; the child-switcher item is
 * handed to LatteMorphBox unchanged.
 */
val MorphBoxLambda: @Composable (Modifier, model: ResolvedLatteItemModel<LatteChildSwitcherModel>) -> Unit =
    { mod: Modifier, item: ResolvedLatteItemModel<LatteChildSwitcherModel> ->
        LatteMorphBox(
            modifier = mod,
            item = item
        )
    }
