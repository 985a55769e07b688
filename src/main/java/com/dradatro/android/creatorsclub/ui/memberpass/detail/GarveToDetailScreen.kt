/*
 * Shows a member pass screen: a top bar with a title, back navigation and an info action sits
 * above a scrolling card. The card has a layered header image, the member's first name, an
 * optional level and points row, and a barcode drawn from the member id. GarveToDetailScreen
 * passes non-null pass data down through GarveToDetailContent to PassInfoCard, which stacks
 * ImageGroup over MemberInfo. No state is kept here. The header height and the barcode bitmap are
 * both worked out from display metrics during composition.
 */
package com.dradatro.android.creatorsclub.ui.memberpass.detail

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.util.Size
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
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
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.dradatro.android.creatorsclub.ui.memberpass.detail.viewmodel.GarveToDetailViewModel.PassInfo
import com.dradatro.android.creatorsclub.ui.memberpass.explanation.GarveToExplanationActivity
import com.dradatro.android.results.lite.R
import com.dradatro.android.themes.compose.values.AdiColor
import com.dradatro.android.themes.compose.values.AdiSpacing
import com.dradatro.android.ui.components.compose.adidastokens.AdidasTextBody
import com.dradatro.android.ui.components.compose.adidastokens.AdidasTextCaptionBold
import com.dradatro.android.ui.components.compose.adidastokens.AdidasTitle
import com.dradatro.android.ui.components.compose.base.RtCard
import com.dradatro.android.ui.components.compose.topbar.RtTopAppBarAction
import com.dradatro.android.ui.components.compose.topbar.RtTopAppBarWithCenteredTitle
import java.util.Locale

@Composable
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
fun GarveToDetailScreen(
    info: PassInfo?,
    cardTitle: String,
    onNavIconClicked: () -> Unit
) {
    Scaffold(
        topBar = { TopAppBar(cardTitle, onNavIconClicked) },
        modifier = Modifier.testTag("tabbar_action_open_membership_explanation_screen_test_tag")
    ) {
        // When info is null only the top bar is drawn. The Scaffold's content padding is never
        // applied to the body, which is the case the lint suppression above covers.
        info?.let {
            GarveToDetailContent(it)
        }
    }
}

@Composable
fun GarveToDetailContent(passInfo: PassInfo) {
    // The Box fills the space left inside the padding and scrolls vertically, so a card taller
    // than the screen can still be read in full. Centring only shows when the card is shorter than
    // that space.
    Box(
        modifier = Modifier
            .padding(AdiSpacing.Large)
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        contentAlignment = Alignment.Center

    ) {
        PassInfoCard(passInfo)
    }
}

@Composable
private fun PassInfoCard(passInfo: PassInfo) {
    // An Int passed to RoundedCornerShape is a percentage, so the corner radius is 8 percent of
    // the card's smaller side rather than a fixed dp value.
    RtCard(
        shape = RoundedCornerShape(8)
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            ImageGroup()
            MemberInfo(passInfo)
        }
    }
}

@Composable
private fun ImageGroup() {
    val heightPixels = screenHeightPixels()
    // Taller screens give the pass image a larger share of the screen height
    val worldHeight = with(LocalDensity.current) {
        // Example: a display 2400 px tall uses 0.4, which gives 960 px, and toDp divides that by
        // the density (320 dp at a density of 3.0). A display 780 px tall uses 0.33, which gives
        // about 257 px.
        val percentage = if (heightPixels > 800) 0.4 else 0.33
        (heightPixels * percentage).toFloat().toDp()
    }

    // Box children are drawn in order, so the ribbon sits on top of the cropped pass image and the
    // black strip sits on top of both.
    Box(
        modifier = Modifier.height(worldHeight)
    ) {
        Image(
            painter = painterResource(id = R.drawable.img_membership_pass),
            contentDescription = null,
            contentScale = ContentScale.Crop
        )
        Image(
            painter = painterResource(id = R.drawable.ic_bos_ribbon),
            contentDescription = null,
            modifier = Modifier.padding(start = AdiSpacing.Large)
        )
        // Aligned to the bottom edge, this strip is AdiSpacing.Large tall and spans the full width
        // of the header.
        Box(
            modifier = Modifier
                .height(AdiSpacing.Large)
                .background(AdiColor.Black)
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
        )
    }
}

@Composable
private fun MemberInfo(info: PassInfo) {
    Column(
        modifier = Modifier.padding(AdiSpacing.Large),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        AdidasTitle(
            text = info.userFirstName,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        // The row appears only when both values are present. If either is missing, the name is
        // followed directly by the barcode.
        if (info.currentLevel != null && info.totalPoints != null) {
            Row(
                modifier = Modifier
                    .padding(top = AdiSpacing.Medium)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                AdidasTextCaptionBold(
                    text = info.currentLevel.uppercase(Locale.ROOT),
                    modifier = Modifier
                        .weight(1F),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )

                AdidasTextCaptionBold(
                    text = stringResource(
                        id = R.string.points_overview,
                        info.totalPoints.toString()
                    ),
                    textAlign = TextAlign.End,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }

        val context = LocalContext.current
        // The barcode is requested at the full display width in pixels and at the barcode_height
        // dimension converted to pixels.
        val size = Size(
            context.resources.displayMetrics.widthPixels,
            context.resources.getDimensionPixelSize(R.dimen.barcode_height)
        )
        // Render the member id as a CODE_128 barcode bitmap
        val writer = MultiFormatWriter()
        val matrix =
            writer.encode(info.memberId, BarcodeFormat.CODE_128, size.width, size.height)
        // The bitmap's size comes from the returned matrix, not from the requested size, so the
        // pixel array always matches what the encoder produced.
        val width = matrix.width
        val height = matrix.height
        val pixels = IntArray(width * height)
        for (y in 0 until height) {
            // Pixels are stored row by row. With a width of 1080, for example, row 2 starts at
            // index 2160.
            val offset = y * width
            for (x in 0 until width) {
                pixels[offset + x] = if (matrix[x, y]) Color.BLACK else Color.WHITE
            }
        }
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        // A stride equal to the width copies the whole array into the bitmap with no gaps between
        // rows.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)

        // The image is laid out at the same barcode_height the bitmap was encoded with and
        // stretched across the card's width inside its padding.
        Image(
            painter = BitmapPainter(bitmap.asImageBitmap()),
            contentDescription = null,
            modifier = Modifier
                .padding(top = AdiSpacing.ExtraLarge)
                .height(dimensionResource(id = R.dimen.barcode_height))
                .fillMaxWidth()
                .testTag("membership_pass_barcode_test_tag")
        )
        // The id is also printed as text, centred under the barcode.
        AdidasTextBody(
            text = info.memberId,
            modifier = Modifier
                .padding(top = AdiSpacing.Medium, bottom = AdiSpacing.ExtraLarge)
                .align(Alignment.CenterHorizontally)
                .testTag("membership_pass_member_id_test_tag"),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

@Composable
private fun TopAppBar(
    title: String,
    onNavIconClicked: () -> Unit
) {
    val context = LocalContext.current
    // The bar has a single action: an untinted info icon that opens the explanation screen.
    val actions = listOf(
        RtTopAppBarAction(
            painter = painterResource(id = R.drawable.i_circle_32),
            applyTint = false
        ) {
            // The activity is started from the composition's context, and the intent carries no
            // extras.
            context.startActivity(Intent(context, GarveToExplanationActivity::class.java))
        }
    )

    RtTopAppBarWithCenteredTitle(
        title = title,
        onNavigationClick = { onNavIconClicked() },
        actions = actions
    )
}

/**
 * This returns the full display height in raw pixels, not dp, which is why ImageGroup converts the
 * result through LocalDensity.
 */
@Composable
private fun screenHeightPixels() = LocalContext.current.resources.displayMetrics.heightPixels
