/*
 * Builds a Compose screen for a member pass. It shows a scaffold with a top bar and, when pass
 * data is present, a scrollable card holding a header image, the member's name, level and points,
 * and a CODE_128 barcode of the member id. Data passes from CreatorsPassDetailScreen through
 * CreatorsPassDetailContent and PassInfo into ImageGroup and MemberInfo. The top bar's info action
 * starts CreatorsPassExplanationActivity, while the other click callback comes from the caller.
 * Screen and barcode sizes are read in pixels from the LocalContext resources.
 */
package com.dradatro.android.creatorsclub.ui.creatorspass.detail

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.util.Size

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.dradatro.android.creatorsclub.R
import com.dradatro.android.creatorsclub.ui.creatorspass.detail.viewmodel.CreatorsPassDetailViewModel
import com.dradatro.android.creatorsclub.ui.creatorspass.explanation.CreatorsPassExplanationActivity
import com.dradatro.android.themes.compose.values.RtColor
import com.dradatro.android.themes.compose.values.RtSpacing
import com.dradatro.android.ui.components.compose.base.RtCard
import com.dradatro.android.ui.components.compose.text.RtTextBody1
import com.dradatro.android.ui.components.compose.text.RtTextCaption
import com.dradatro.android.ui.components.compose.text.RtTextHero
import com.dradatro.android.ui.components.compose.topbar.RtTopAppBar
import com.dradatro.android.ui.components.compose.topbar.RtTopAppBarAction

@Composable
fun CreatorsPassDetailContent(passInfo: CreatorsPassDetailViewModel.PassInfo) {
    // The padding is applied before fillMaxSize, so the card is inset 24dp on every side, and the
    // scroll lets a card taller than the viewport be scrolled.
    Box(
        modifier = Modifier
            .padding(24.dp)
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        contentAlignment = Alignment.Center
    ) {
        PassInfo(passInfo = passInfo)
    }
}

@Composable
fun CreatorsPassDetailScreen(passInfo: CreatorsPassDetailViewModel.PassInfo?, title: String, onClick: () -> Unit) {
    // When passInfo is null, the body stays empty and only the top bar is drawn.
    Scaffold(
        topBar = { TopAppBar(title, onClick) },
        content = {
            passInfo?.let {
                CreatorsPassDetailContent(it)
            }
        }
    )}

@Composable
fun PassInfo(passInfo: CreatorsPassDetailViewModel.PassInfo) {
    RtCard {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            ImageGroup()
            MemberInfo(passInfo)
        }
    }
}

@Composable
fun ImageGroup() {
    val y = getScreenHeight()
    // The height is in pixels. Screens taller than 800 px get 40% and others get 33%. For example,
    // 2000 px gives 800 px, and 780 px gives about 257 px.
    val height = if (y > 800) {
        y * .4
    } else {
        y * .33
    }

    val dens = LocalDensity.current
    // Divides the pixel height by the display density. For example, 800 px at a density of 2.75 is
    // about 291dp.
    val heightDp = with(dens) { height.toFloat().toDp() }

    Box(modifier = Modifier.height(heightDp), contentAlignment = Alignment.TopCenter) {
        Image(painterResource(R.drawable.img_creators_pass), contentScale = ContentScale.Crop, contentDescription = null)
        Image(painterResource(R.drawable.ic_bos_ribbon), contentDescription = null, modifier = Modifier.padding(start = RtSpacing.m))
        // Children stack in order: the cropped pass image, then the ribbon over it, then a 24dp
        // strip in the background colour pinned to the bottom that covers the image's lower edge.
        Box(modifier = Modifier
            .height(24.dp)
            .background(RtColor.background)
            .fillMaxWidth()
            .align(Alignment.BottomCenter))
    }
}

@Composable
fun MemberInfo(info: CreatorsPassDetailViewModel.PassInfo) {
    val context = LocalContext.current
    val dens = LocalDensity.current
    Column(
        modifier = Modifier
            .padding(start = RtSpacing.m, top = RtSpacing.l,
                end = RtSpacing.m,
                bottom = RtSpacing.m),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        RtTextHero(info.userFirstName, overflow = TextOverflow.Ellipsis, maxLines = 1)
        info.run {
            // The row is shown only when both values are non-null. Inside run, the null checks let
            // currentLevel and totalPoints be passed on directly.
            if (currentLevel != null && totalPoints != null) {
                Row(modifier = Modifier
                    .padding(top = RtSpacing.xs)
                    .fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically) {
                    // A weight with fill set to false lets the level text shrink and ellipsize, so
                    // the points text keeps its room at the end.
                    RtTextBody1(currentLevel, modifier = Modifier.weight(1f, false), overflow = TextOverflow.Ellipsis, maxLines = 1)
                    RtTextBody1(stringResource(R.string.points_overview, totalPoints.toString()), textAlign = TextAlign.End, overflow = TextOverflow.Ellipsis, maxLines = 1)
                }
            }
        }

        // Both values are pixels: the display width and the barcode_height dimension rounded to
        // whole pixels.
        val widthDp = context.resources.displayMetrics.widthPixels
        val heightDp = context.resources.getDimensionPixelSize(R.dimen.barcode_height)
        val size = Size(widthDp, heightDp)

        // Renders the member id as a CODE_128 barcode bitmap
        val bitMatrix = MultiFormatWriter().encode(info.memberId, BarcodeFormat.CODE_128, size.width , size.height)
        // The bitmap is sized from the matrix that encode returns, not from the requested size.
        val width = bitMatrix.width
        val height = bitMatrix.height
        val pixels = IntArray(width * height)

        for (y in 0 until height) {
            for (x in 0 until width) {
                // Pixels are stored row by row at index y * width + x. With a width of 1080, cell
                // (3, 2) lands at index 2163. Set cells become black and unset cells become white.
                pixels[y * width + x] = if (bitMatrix.get(x, y)) Color.BLACK else Color.WHITE
            }
        }

        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        // A stride equal to width copies the array into the bitmap one row after another, matching
        // the indexing above.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)

        val barcodeImage = BitmapPainter(bitmap.asImageBitmap())
        Image(barcodeImage, contentDescription = null, modifier = Modifier
            .padding(top = RtSpacing.xl)
            .height((context.resources.getDimension(R.dimen.barcode_height) / dens.density).dp)
            .fillMaxWidth()
            .testTag("barcode")
        )

        // Repeats the member id as centred text under the barcode. The test tags let UI tests find
        // both elements.
        RtTextCaption(info.memberId, modifier = Modifier
            .padding(top = RtSpacing.s, bottom = RtSpacing.xl)
            .align(Alignment.CenterHorizontally)
            .testTag("memberId"), overflow = TextOverflow.Ellipsis, maxLines = 1)
    }
}

@Composable
fun TopAppBar(title: String,  onClick: () -> Unit) {
    val context = LocalContext.current
    // The info action opens the explanation activity from the current context. The caller's
    // onClick is wrapped in a lambda and passed as RtTopAppBar's second argument.
    val action = RtTopAppBarAction(painterResource(R.drawable.ic_info)) { context.startActivity(Intent(context, CreatorsPassExplanationActivity::class.java)) }
    RtTopAppBar(title, { onClick() }, actions = listOf(action))
}

@Composable
fun getScreenHeight(): Int {
    val context = LocalContext.current
    // Returns physical pixels, not dp. This is the value ImageGroup compares against 800.
    return context.resources.displayMetrics.heightPixels
}
