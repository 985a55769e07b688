/*
 * Drives scroll keyframe animations for children of a LatteFlexLayout by changing their YogaNode
 * layout properties rather than view properties. createKeyFrameValue resolves the node that a
 * keyframe entry will animate. applyKeyFrame then interpolates between two keyframe models at a
 * progress value and asks for a new layout pass only if Yoga marked the node dirty.
 */
package com.lorvidex.latte.views.components.flex

import android.view.View
import com.lorvidex.latte.config.LatteLog
import com.lorvidex.latte.extensions.applyLayoutProperties
import com.lorvidex.latte.models.LatteScrollKeyFrameModel
import com.lorvidex.latte.models.LatteScrollKeyFramesModel
import com.lorvidex.latte.views.animations.LatteBaseKeyframeManager
import com.facebook.yoga.YogaNode

/**
 * An implementation of [com.lorvidex.latte.views.animations.LatteBaseKeyframeManager] designed to work with
 * [com.facebook.yoga.YogaNode].
 */
internal class FlexKeyFrameManager(layout: LatteFlexLayout, inputKeyframes: Map<String, LatteScrollKeyFramesModel>) :
    LatteBaseKeyframeManager<YogaNode>(layout, inputKeyframes) {
    /**
     * Looks the view up in the layout's yogaNodes map. A view with no node yields null, which is
     * logged with the entry key instead of raising an error.
     */
    override fun createKeyFrameValue(view: View, entry: Map.Entry<String, LatteScrollKeyFramesModel>): YogaNode? {
        val yogaNode = (parent as LatteFlexLayout).yogaNodes[view]
        if (yogaNode == null) {
            LatteLog.logDebug(
                "View %s in scrollKeyFrames does not have a YogaNode",
                entry.key
            )
        }
        return yogaNode
    }

    override fun applyKeyFrame(
        model: LatteBaseKeyframeManager.ProcessedKeyFrameModel<YogaNode>,
        pair: Pair<LatteScrollKeyFrameModel, LatteScrollKeyFrameModel>,
        progress: Float,
    ) {
        val yogaNode = model.value
        yogaNode.applyLayoutProperties(
            parent.context,
            pair.first.properties,
            pair.second.properties,
            progress
        )
        // Yoga sets isDirty when a layout-affecting property changes, so requestLayout runs only
        // on frames whose interpolated values changed the node.
        if (yogaNode.isDirty) {
            model.view.requestLayout()
        }
    }
}
