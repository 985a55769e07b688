/*
 * Holds three top-level composable lambdas that map Latte item models to their renderers; each
 * forwards the given modifier and resolved item unchanged to one composable.
 */
package com.dradatro.android.latte

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.lorvidex.latte.compose.ResolvedLatteItemModel
import com.lorvidex.latte.models.LatteVideoModel
import com.dradatro.android.latte.uicomponents.LatteLoadingIndicator
import com.dradatro.android.latte.uicomponents.LatteQrComposable
import com.dradatro.android.latte.uicomponents.LatteQrModel
import com.dradatro.android.latte.uicomponents.LatteLoadingIndicatorModel
import com.dradatro.android.latte.uicomponents.adidasLatteVideo

/**
 * JvmField exposes this to Java as a plain static field, without a getter.
 */
@JvmField
val videoComponent: @Composable (Modifier, ResolvedLatteItemModel<LatteVideoModel>) -> Unit =
    { modifier, item ->
        adidasLatteVideo(
            modifier = modifier,
            item = item,
        )
    }

/**
 * Created once, so every use shares this same lambda instance.
 */
@JvmField
val loadingIndicatorComponent: @Composable (Modifier, ResolvedLatteItemModel<LatteLoadingIndicatorModel>) -> Unit =
    { modifier, item ->
        LatteLoadingIndicator(
            modifier = modifier,
            item = item,
        )
    }

/**
 * Same forwarding as above, for QR items.
 */
@JvmField
val qrComponent: @Composable (Modifier, ResolvedLatteItemModel<LatteQrModel>) -> Unit =
    { mod, item ->
        LatteQrComposable(
            modifier = mod,
            item = item,
        )
    }
