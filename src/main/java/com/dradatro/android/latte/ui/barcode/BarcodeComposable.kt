package com.dradatro.android.latte.ui.barcode

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalDensity
import com.lorvidex.latte.config.LatteLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Displays an image of the given barcode.
 *
 * The image fills the available width and height, the image is centered inside the available with
 * and height, use [Modifier.size] to limit the width or height.
 *
 * @param code  The to be displayed barcode content.
 * @param type  The to be displayed barcode type.
 * @param modifier  A [Modifier] which is at least used for the size.
 * @param color  An optional bar color used for generating the image, by default
 * `MaterialTheme.colors.onSurface`.
 */
@Composable
fun BarcodeComposable(
    code: String,
    type: BarcodeType,
    modifier: Modifier,
    color: Color = MaterialTheme.colors.onSurface
) {
    // Without bounds, maxWidth and maxHeight are infinite and no finite bitmap size exists, so
    // nothing is drawn at all in that case.
    BoxWithConstraints(modifier = modifier) {
        if (!constraints.hasBoundedWidth || !constraints.hasBoundedHeight) {
            return@BoxWithConstraints
        }
        val bitmapModifier = Modifier.size(maxWidth, maxHeight)
        // Stays null until generation finishes or when it fails, and the Spacer then holds the
        // same size so layout does not jump.
        var bitmap: ImageBitmap? by remember { mutableStateOf(null) }
        // Copied to a local because a delegated property cannot be smart cast after the null
        // check.
        val localBitmap = bitmap
        if (localBitmap == null) {
            Spacer(bitmapModifier)
        } else {
            Image(painter = BitmapPainter(localBitmap), contentDescription = null, bitmapModifier)
        }
        val density = LocalDensity.current
        val width = with(density) { maxWidth.toPx().toInt() }
        val height = with(density) { maxHeight.toPx().toInt() }
        // Keyed on code, type, size and color, so the image is regenerated whenever any of them
        // changes.
        LaunchedEffect(code, type, width, height, color) {
            // Encoding runs on Dispatchers.Default to keep bitmap work off the main thread.
            bitmap = withContext(Dispatchers.Default) {
                try {
                    // Margin 0 asks the writer to add no extra border around the code.
                    BarcodeGenerator(0).encode(type, code, width, height, color.toArgb()).asImageBitmap()
                } catch (e: BarcodeGeneratorException) {
                    LatteLog.logError("BarcodeComposeable", e)
                    null
                }
            }
        }
    }
}
