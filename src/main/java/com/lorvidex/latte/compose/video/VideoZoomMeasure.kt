/*
 * Measures a video so it covers the container while keeping the ratio taken from the VideoSize
 * state, then centers it so any overflow is cropped equally on both sides. Zero video dimensions
 * fall back to minimumVideoSize.
 */
package com.lorvidex.latte.compose.video

import androidx.compose.runtime.State
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import com.google.android.exoplayer2.video.VideoSize
import kotlin.math.roundToInt

internal class VideoZoomMeasure(
    private val state: State<VideoSize>
) : (MeasureScope, Measurable, Constraints) -> MeasureResult {

    override fun invoke(
        scope: MeasureScope,
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        val containerConstraints = constraints
        val videoSize = state.value
        if (videoSize.width == 0 || videoSize.height == 0) {
            return minimumVideoSize(containerConstraints, measurable, scope)
        }
        val videoRatio = videoSize.width.toFloat() / videoSize.height
        // The width is filled when the height it implies reaches maxHeight or the height is
        // unbounded; otherwise the height is filled and the width overflows. Example: a 1920x1080
        // video in a 1000x800 box gives 1000/1.778 = 563, which is below 800, so it becomes
        // 1422x800.
        val constraints =
            if (containerConstraints.hasBoundedWidth && (!containerConstraints.hasBoundedHeight || containerConstraints.maxWidth / videoRatio >= containerConstraints.maxHeight)) {
                IntSize(
                    containerConstraints.maxWidth,
                    (containerConstraints.maxWidth / videoRatio).roundToInt()
                )
            } else if (containerConstraints.hasBoundedHeight) {
                IntSize(
                    (containerConstraints.maxHeight * videoRatio).roundToInt(),
                    containerConstraints.maxHeight
                )
            } else {
                // With both axes unbounded, the video's own pixel size is used.
                IntSize(videoSize.width, videoSize.height)
            }
        // Fixed constraints force this size even when it is larger than the container;
        // measureAndPlaceVideoInCenter then clamps the layout size and centers the child.
        val videoConstraints = Constraints.fixed(constraints.width, constraints.height)
        return measureAndPlaceVideoInCenter(
            scope,
            measurable,
            videoConstraints,
            containerConstraints
        )
    }
}
