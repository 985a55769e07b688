/*
 * RtImage draws any RtImageContent by sending it down one of two paths: in-memory bitmaps, vectors
 * and drawable resources become a Painter drawn by Image, while Uri and Url content becomes a Coil
 * ImageRequest drawn by AsyncImage. buildImageRequest turns the resource ids of LazyLoadedContent
 * into crossfade, placeholder, error and fallback settings. For content that asks for it,
 * AsyncImage reports its state through a callback into a remembered loading flag, and while that
 * flag is true the modifier gets a pulsing alpha. The size rule applies to both paths: any size
 * except NoResizing adds an aspect ratio.
 */
package com.dradatro.android.ui.components.compose.image

import android.content.Context
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import coil.compose.AsyncImage
import coil.compose.AsyncImagePainter
import coil.request.ImageRequest

@Composable
fun RtImage(
    imageContent: RtImageContent,
    modifier: Modifier = Modifier,
    size: RtImageSize = RtImageSize.NoResizing,
    contentDescription: String? = null,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
    alpha: Float = DefaultAlpha
) {
    // This is a var because the animated placeholder branch below appends an alpha modifier to it.
    var iconModifier = when (size) {
        RtImageSize.NoResizing -> modifier
        else -> modifier.aspectRatio(size.aspectRatio)
    }

    val context = LocalContext.current
    // The when covers all six subtypes and each branch sets exactly one of these two, so exactly
    // one of the draw calls below runs.
    var painter: Painter? = null
    var imageRequest: ImageRequest? = null

    when (imageContent) {
        is RtImageContent.ImageBitmap -> {
            // Keyed on the content's equals, so a new BitmapPainter is made only when the content
            // changes.
            painter = remember(imageContent) {
                BitmapPainter(imageContent.imageBitmap)
            }
        }
        is RtImageContent.ImageVector -> {
            painter = rememberVectorPainter(imageContent.imageVector)
        }
        is RtImageContent.Resource -> {
            painter = painterResource(imageContent.resId)
        }
        is RtImageContent.Bitmap -> {
            painter = remember(imageContent) {
                BitmapPainter(imageContent.bitmap.asImageBitmap())
            }
        }
        is RtImageContent.Uri -> {
            // Any Uri equals any other Uri, so this remembered request is kept across different
            // Uri values.
            imageRequest = remember(imageContent) {
                buildImageRequest(context = context, content = imageContent)
            }
        }
        is RtImageContent.Url -> {
            // Url equality covers the url and the resource ids, so a new url rebuilds the request.
            imageRequest = remember(imageContent) {
                buildImageRequest(
                    context = context,
                    content = imageContent,
                    url = imageContent.imageUrl
                )
            }
        }
    }

    if (painter != null) {
        Image(
            painter = painter,
            contentDescription = contentDescription,
            modifier = iconModifier,
            alignment = alignment,
            contentScale = contentScale,
            alpha = alpha
        )
    } else if (imageRequest != null) {
        // Uri always reports false for the overlay flag, so only a Url with a positive placeholder
        // id pulses; Url("a", 0) gives false.
        val animatePlaceholder = remember(imageContent) {
            imageContent is LazyLoadedContent && imageContent.isShowAnimatedPlaceholderOverlay && imageContent.placeholderImageResId > 0
        }

        // Starts true so the pulse shows from the first frame, before AsyncImage reports any
        // state; it is not keyed on the content.
        val isLoadingState = remember { mutableStateOf(true) }

        // Pulse the placeholder while the image is loading
        if (animatePlaceholder && isLoadingState.value) {
            // The alpha runs 0.26 to 0.54 over 800 ms and back, a 1.6 s cycle; reading .value here
            // recomposes on every change, and once loading ends this branch is skipped.
            val infiniteAnimation = rememberInfiniteTransition()
            iconModifier = iconModifier.alpha(
                alpha = infiniteAnimation.animateFloat(
                    initialValue = 0.26f,
                    targetValue = 0.54f,
                    animationSpec = infiniteRepeatable(
                        animation = tween(durationMillis = 800),
                        repeatMode = RepeatMode.Reverse
                    )
                ).value
            )
        }

        // Loading sets the flag true and every other state sets it false, which stops the pulse;
        // without animation no callback is passed.
        val stateCallback = if (animatePlaceholder) {
            { state: AsyncImagePainter.State -> isLoadingState.value = state is AsyncImagePainter.State.Loading }
        } else {
            null
        }

        AsyncImage(
            model = imageRequest,
            contentDescription = contentDescription,
            modifier = iconModifier,
            onState = stateCallback,
            alignment = alignment,
            contentScale = contentScale,
            alpha = alpha
        )
    }
}

fun buildImageRequest(
    context: Context,
    url: String? = null,
    content: RtImageContent,
): ImageRequest {
    with(ImageRequest.Builder(context)) {
        data(url)
        if (content is LazyLoadedContent) {
            // Fades in the loaded image over 100 ms.
            crossfade(100)
            // Ids of zero or less count as unset, so Url("a", 0) gets no placeholder, error or
            // fallback drawable.
            if (content.placeholderImageResId > 0) {
                placeholder(content.placeholderImageResId)
            }
            if (content.errorImageResId > 0) {
                error(content.errorImageResId)
            }
            if (content.emptyImageResId > 0) {
                // Coil shows the fallback drawable when the request data is null.
                fallback(content.emptyImageResId)
            }
            // Runs after all resource ids have been read; both implementations shown do nothing.
            content.release()
        }

        return build()
    }
}
