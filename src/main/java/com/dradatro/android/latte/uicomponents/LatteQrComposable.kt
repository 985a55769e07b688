/*
 * Renders a bound QR code for a resolved item, passing the string as a QR barcode with the item's
 * click handling.
 */
package com.dradatro.android.latte.uicomponents

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.lorvidex.latte.compose.ResolvedLatteItemModel
import com.lorvidex.latte.compose.latteClickable
import com.dradatro.android.latte.ui.barcode.BarcodeComposable
import com.dradatro.android.latte.ui.barcode.BarcodeType

@Composable
fun LatteQrComposable(modifier: Modifier, item: ResolvedLatteItemModel<LatteQrModel>) {

    val model = item.item.component
    val bindings = item.resolvedBindings
    val data = model?.data

    // A missing component, a missing binding or a null value each produce an empty code string.
    val value = bindings[data]?.value?.toString().orEmpty()

    val context = LocalContext.current

    BarcodeComposable(
        code = value,
        type = BarcodeType.QR,
        modifier = modifier.latteClickable(item, context),
    )
}
