/*
 * Forwards every keyframe update to a supplied callback instead of changing views itself; each
 * processed model carries Unit as its value, so the callback gets only the model, the active frame
 * pair and the segment progress.
 */
package com.lorvidex.latte.views.animations

import android.view.View
import android.view.ViewGroup
import com.lorvidex.latte.models.LatteScrollKeyFrameModel
import com.lorvidex.latte.models.LatteScrollKeyFramesModel
import kotlin.Pair

internal class CallbackLatteKeyFrameManager(
    parent: ViewGroup,
    keyFrames: List<LatteBaseKeyframeManager.ProcessedKeyFrameModel<Unit>>,
    private val callback: (
        LatteBaseKeyframeManager.ProcessedKeyFrameModel<Unit>,
        Pair<LatteScrollKeyFrameModel, LatteScrollKeyFrameModel>,
        progress: Float
    ) -> Unit,
    ) : LatteBaseKeyframeManager<Unit>(parent, keyFrames) {

    override fun createKeyFrameValue(
        view: View,
        entry: Map.Entry<String, LatteScrollKeyFramesModel>
    ) = Unit

    override fun applyKeyFrame(
        model: ProcessedKeyFrameModel<Unit>,
        pair: Pair<LatteScrollKeyFrameModel, LatteScrollKeyFrameModel>,
        progress: Float
    ) {
        // Progress arrives already clamped to 0..1 by applyPosition, so the callback never sees
        // values outside that range.
        callback(model, pair, progress)
    }
}
