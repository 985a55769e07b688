/*
 * Maps scroll state onto keyframe segments for individual views. One constructor takes already
 * processed models. The other builds them from a map of view ids to frame lists. It matches each
 * id against the layout's direct children, merges each frame's properties over the view's current
 * properties, and pairs consecutive frames into segments. applyPosition then picks the segment
 * covering the current scroll value for every model, computes progress within it and passes both
 * to the subclass's applyKeyFrame. lastPosition and lastProgress persist between calls so that
 * repeated updates can be skipped.
 */
package com.lorvidex.latte.views.animations

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import com.lorvidex.latte.compose.findItemModel
import com.lorvidex.latte.config.LatteLog
import com.lorvidex.latte.models.KeyframeUnits
import com.lorvidex.latte.models.LatteScrollKeyFrameModel
import com.lorvidex.latte.models.LatteScrollKeyFramesModel
import com.lorvidex.latte.views.components.LatteBaseView
import com.lorvidex.latte.views.components.flex.LatteFlexLayout
import kotlin.Pair
import kotlin.math.abs

/**
 * Base class for implementing Keyframe behavior
 */
internal abstract class LatteBaseKeyframeManager<T> {

    /**
     * Frames [a, b, c] are stored as pairs (a, b) and (b, c). units decides whether frame
     * positions are compared with the raw scroll position or with progress scaled to 0..100.
     */
    class ProcessedKeyFrameModel<T>(
        val view: View,
        val value: T,
        val units: KeyframeUnits,
        val keyFramePairs: List<Pair<LatteScrollKeyFrameModel, LatteScrollKeyFrameModel>>
    )

    protected val keyFrames: List<ProcessedKeyFrameModel<T>>
    internal val parent: ViewGroup

    protected constructor(
        parent: ViewGroup,
        keyFrames: List<ProcessedKeyFrameModel<T>>
    ) {
        this.parent = parent
        this.keyFrames = keyFrames
    }

    protected constructor(
        parent: LatteFlexLayout,
        inputKeyframes: Map<String, LatteScrollKeyFramesModel>
    ) {
        this.parent = parent
        // An entry is dropped if its id matches no direct child, if it has fewer than two frames,
        // or if createKeyFrameValue returns null. So keyFrames can be shorter than the input map.
        this.keyFrames = inputKeyframes.entries.mapNotNull { entry ->
            val view = parent.children.firstOrNull { it.findItemModel()?.common?.id == entry.key }
            return@mapNotNull if (view == null) {
                LatteLog.logDebug(
                    "Unknown view in scrollKeyFrames: %s",
                    entry.key
                )
                null
            } else {
                // A matched child must be a LatteBaseView, or this cast throws.
                val baseView = view as LatteBaseView<*>
                // Fewer than two frames would give no pairs, and applyPosition calls first() on
                // them.
                if (entry.value.frames.size < 2) {
                    LatteLog.logDebug(
                        "View %s in scrollKeyFrames must have at least two frames",
                        entry.key
                    )
                    null
                } else {
                    val value = createKeyFrameValue(view, entry)
                    if (value == null) {
                        null
                    } else {
                        // The view's properties are read once here, so every frame in this entry
                        // is merged over the same snapshot.
                        val properties = baseView.viewManager.propertiesState.value
                        ProcessedKeyFrameModel(
                            view = view,
                            value = value,
                            units = entry.value.type,
                            keyFramePairs = entry.value.frames
                                .map { frame ->
                                    LatteScrollKeyFrameModel(
                                        position = frame.position,
                                        properties = properties.merge(frame.properties)
                                    )
                                }
                                .zipWithNext()
                        )
                    }
                }
            }
        }
    }

    /**
     * Extreme starting values make the first applyPosition call pass the skip check in practice.
     */
    private var lastPosition = Int.MAX_VALUE
    private var lastProgress = Double.MAX_VALUE

    protected abstract fun createKeyFrameValue(
        view: View,
        entry: Map.Entry<String, LatteScrollKeyFramesModel>
    ): T?

    protected abstract fun applyKeyFrame(
        model: ProcessedKeyFrameModel<T>,
        pair: Pair<LatteScrollKeyFrameModel, LatteScrollKeyFrameModel>,
        progress: Float
    )

    /**
     * Applies the keyframes for the given scroll position and progress.
     */
    fun applyPosition(progress: Double, position: Int) {
        // Position unchanged and progress moved less than 1e-4: for example, 0.50000 then 0.50005
        // at the same position applies nothing the second time.
        if ((lastPosition == position) && (abs(lastProgress - progress) < 1e-4)) {
            return
        }

        lastPosition = position
        lastProgress = progress

        keyFrames.forEach { keyFrame ->
            val targetProgress = when (keyFrame.units) {
                KeyframeUnits.ABSOLUTE -> position.toDouble()
                // RELATIVE frame positions use a 0..100 scale, so progress 0.25 targets position
                // 25.
                KeyframeUnits.RELATIVE -> 100.0 * progress
            }

            // Picks the last segment starting at or before the target. If none does, it falls back
            // to the first segment.
            val pair = keyFrame.keyFramePairs
                .lastOrNull { (left, _) -> targetProgress >= left.position }
                ?: keyFrame.keyFramePairs.first()
            // With a pair at positions 0 and 200 and a target of 50, the range is 200 and
            // localProgress is 0.25. A target before the first frame falls back to the first pair
            // and clamps to 0. A target beyond the last frame stays on the last pair and clamps to
            // 1.
            val range = pair.second.position - pair.first.position
            val localProgress = ((targetProgress - pair.first.position) / range)
                .coerceAtLeast(0.0)
                .coerceAtMost(1.0)
            // Runs once per model on each update that is not skipped, in keyFrames order.
            applyKeyFrame(
                model = keyFrame,
                pair = pair,
                progress = localProgress.toFloat()
            )
        }
    }
}
