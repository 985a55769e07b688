/*
 * Measures a video so it fits inside the incoming constraints while keeping the aspect ratio taken
 * from the VideoSize state. Candidate sizes are tried in a fixed order: first those that satisfy
 * the constraints, then any positive one. The first non-zero result becomes fixed child
 * constraints for measureAndPlaceVideoInCenter, which still sizes the layout from the original
 * container constraints.
 */
package com.lorvidex.latte.compose.video

import androidx.compose.runtime.State
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.isSatisfiedBy
import com.google.android.exoplayer2.video.VideoSize
import kotlin.math.roundToInt

internal class VideoFitMeasure(
    private val state: State<VideoSize>
) : (MeasureScope, Measurable, Constraints) -> MeasureResult {
    override fun invoke(
        scope: MeasureScope,
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        val containerConstraints = constraints
        val videoSize = state.value
        // A zero dimension would make the ratio zero or infinite, so a minimal placeholder is
        // measured instead.
        if (videoSize.width == 0 || videoSize.height == 0) {
            return minimumVideoSize(containerConstraints, measurable, scope)
        }
        val videoRatio = videoSize.width.toFloat() / videoSize.height
        // Dropping the minimums lets the kept ratio go below the container's minimum size;
        // measureAndPlaceVideoInCenter later clamps the layout back into containerConstraints.
        val constraints = containerConstraints.copy(minWidth = 0, minHeight =  0)

        // Try each candidate size in turn, first those satisfying the constraints, then any positive one
        var resultSize = sizeFromWidth(constraints, videoRatio, fits = true)
        // Example: a 1920x1080 video (ratio about 1.778) with maxWidth 1000 and maxHeight 400
        // gives 1000x563 from the width, which breaks the height limit, so the height gives
        // 711x400.
        if (resultSize == IntSize.Zero) {
            resultSize = sizeFromHeight(constraints, videoRatio, fits = true)
            if (resultSize == IntSize.Zero) {
                IntSize(constraints.minWidth, (constraints.minWidth / videoRatio).roundToInt()).let {
                    if ((it.height > 0) && constraints.isSatisfiedBy(it)) {
                        resultSize = it
                    }
                }
                if (resultSize == IntSize.Zero) {
                    IntSize((constraints.minHeight * videoRatio).roundToInt(), constraints.minHeight).let {
                        if ((it.width > 0) && constraints.isSatisfiedBy(it)) {
                            resultSize = it
                        }
                    }
                    if (resultSize == IntSize.Zero) {
                        // Candidates from here on are not checked against the constraints, so the
                        // chosen size may be larger than the container.
                        resultSize = sizeFromWidth(constraints, videoRatio, fits = false)
                        if (resultSize == IntSize.Zero) {
                            sizeFromHeight(constraints, videoRatio, fits = false).let {
                                resultSize = it
                            }
                            if (resultSize == IntSize.Zero) {
                                IntSize(constraints.minWidth, (constraints.minWidth / videoRatio).roundToInt()).let {
                                    resultSize = if (it.height > 0) it else IntSize.Zero
                                }
                                if (resultSize == IntSize.Zero) {
                                    IntSize((constraints.minHeight * videoRatio).roundToInt(), constraints.minHeight).let {
                                        resultSize = if (it.width > 0) it else IntSize.Zero
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // If every candidate was zero, for example when both maximums are infinite, the child is
        // measured with the original container constraints rather than a fixed size.
        val videoConstraints = if (resultSize != IntSize.Zero) Constraints.fixed(width = resultSize.width, height = resultSize.height) else containerConstraints

        return measureAndPlaceVideoInCenter(scope, measurable, videoConstraints, containerConstraints)
    }
}
