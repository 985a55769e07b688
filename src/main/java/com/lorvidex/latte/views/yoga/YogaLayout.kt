package com.lorvidex.latte.views.yoga

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.facebook.yoga.YogaConstants
import com.facebook.yoga.YogaMeasureFunction
import com.facebook.yoga.YogaMeasureMode
import com.facebook.yoga.YogaMeasureOutput
import com.facebook.yoga.YogaNode
import com.facebook.yoga.YogaNodeFactory
import com.facebook.yoga.YogaUnit
import com.facebook.yoga.YogaValue
import kotlin.math.roundToInt

/**
 * A ViewGroup that lays out its children with Yoga (flexbox). The layout owns [yogaNode]; each
 * child gets a node of its own in [yogaNodes] (a nested YogaLayout brings its own node), which
 * subclasses fill in [applyChildProperties] when the child is added. Only the outermost YogaLayout
 * of a tree calculates the layout; nested ones are positioned from their node.
 */
open class YogaLayout(context: Context) : ViewGroup(context) {

    val yogaNode: YogaNode = YogaNodeFactory.create().also { it.setData(this) }

    val yogaNodes: MutableMap<View, YogaNode> = HashMap()

    /**
     * When set, percentage sizes of this layout's own node resolve against the size its parent
     * offers, instead of staying undefined.
     */
    private var useParentSizeForSelfPercentSize = false

    /**
     * When set, the size offered by the parent is handed to the layout calculation as the owner
     * size, so that percentage sizes of the children resolve against it.
     */
    var useParentSizeExplicitlyForChildrenPercentSize: Boolean = false
        set(value) {
            if (field != value) {
                field = value
                requestLayout()
            }
        }

    fun setUseParentSizeExplicityForSelfPercentSize(value: Boolean) {
        if (useParentSizeForSelfPercentSize != value) {
            useParentSizeForSelfPercentSize = value
            requestLayout()
        }
    }

    /**
     * Sets the layout properties of a child's node; called when the child is added.
     */
    open fun applyChildProperties(child: View, node: YogaNode) {
    }

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        super.addView(child, index, params)
        val childNode = if (child is YogaLayout) {
            child.yogaNode
        } else {
            YogaNodeFactory.create().also { node ->
                node.setData(child)
                node.setMeasureFunction(ViewMeasureFunction())
            }
        }
        applyChildProperties(child, childNode)
        yogaNodes[child] = childNode
        // The node goes to the same position among the nodes as the view among the children.
        val nodeIndex = if (index < 0) yogaNode.childCount else minOf(indexOfChild(child), yogaNode.childCount)
        yogaNode.addChildAt(childNode, nodeIndex)
    }

    override fun onViewRemoved(child: View) {
        super.onViewRemoved(child)
        val node = yogaNodes.remove(child) ?: return
        val nodeIndex = yogaNode.indexOf(node)
        if (nodeIndex >= 0) {
            yogaNode.removeChildAt(nodeIndex)
        }
        if (child !is YogaLayout) {
            node.setData(null)
        }
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Only the root of a Yoga tree calculates; nested layouts were sized by their owner.
        if (parent !is YogaLayout) {
            createLayout(widthMeasureSpec, heightMeasureSpec)
        }
        setMeasuredDimension(yogaNode.layoutWidth.roundToInt(), yogaNode.layoutHeight.roundToInt())
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Either this is the root of the tree, or its owner already sized it to r-l by b-t.
        if (parent !is YogaLayout) {
            createLayout(
                MeasureSpec.makeMeasureSpec(r - l, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(b - t, MeasureSpec.EXACTLY)
            )
        }
        applyLayoutRecursive(yogaNode, 0f, 0f)
    }

    private fun createLayout(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)

        // An exact spec fixes the node's size for this pass only: the node's own size (set from the
        // model) is put back after the calculation, so a later pass with another spec starts from it.
        val ownWidth = yogaNode.width
        val ownHeight = yogaNode.height
        if (heightMode == MeasureSpec.EXACTLY) yogaNode.setHeight(heightSize.toFloat())
        if (widthMode == MeasureSpec.EXACTLY) yogaNode.setWidth(widthSize.toFloat())
        if (heightMode == MeasureSpec.AT_MOST) yogaNode.setMaxHeight(heightSize.toFloat())
        if (widthMode == MeasureSpec.AT_MOST) yogaNode.setMaxWidth(widthSize.toFloat())

        // Leaf children may have changed their content since the last pass, so they are measured
        // again (only nodes with a measure function may be marked dirty).
        yogaNodes.values.forEach { if (it.isMeasureDefined) it.dirty() }

        if (useParentSizeForSelfPercentSize || useParentSizeExplicitlyForChildrenPercentSize) {
            yogaNode.calculateLayout(
                if (widthMode == MeasureSpec.UNSPECIFIED) YogaConstants.UNDEFINED else widthSize.toFloat(),
                if (heightMode == MeasureSpec.UNSPECIFIED) YogaConstants.UNDEFINED else heightSize.toFloat()
            )
        } else {
            yogaNode.calculateLayout(YogaConstants.UNDEFINED, YogaConstants.UNDEFINED)
        }
        restoreSize(ownWidth, ownHeight)
    }

    private fun restoreSize(width: YogaValue, height: YogaValue) {
        when (width.unit) {
            YogaUnit.POINT -> yogaNode.setWidth(width.value)
            YogaUnit.PERCENT -> yogaNode.setWidthPercent(width.value)
            YogaUnit.AUTO -> yogaNode.setWidthAuto()
            else -> yogaNode.setWidth(YogaConstants.UNDEFINED)
        }
        when (height.unit) {
            YogaUnit.POINT -> yogaNode.setHeight(height.value)
            YogaUnit.PERCENT -> yogaNode.setHeightPercent(height.value)
            YogaUnit.AUTO -> yogaNode.setHeightAuto()
            else -> yogaNode.setHeight(YogaConstants.UNDEFINED)
        }
    }

    private fun applyLayoutRecursive(node: YogaNode, xOffset: Float, yOffset: Float) {
        val view = node.data as? View
        if (view != null && view !== this) {
            if (view.visibility == View.GONE) return
            val left = (xOffset + node.layoutX).roundToInt()
            val top = (yOffset + node.layoutY).roundToInt()
            view.measure(
                MeasureSpec.makeMeasureSpec(node.layoutWidth.roundToInt(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(node.layoutHeight.roundToInt(), MeasureSpec.EXACTLY)
            )
            view.layout(left, top, left + view.measuredWidth, top + view.measuredHeight)
        }
        for (i in 0 until node.childCount) {
            when {
                view === this -> applyLayoutRecursive(node.getChildAt(i), xOffset, yOffset)
                // A nested YogaLayout lays out its own children in its onLayout.
                view is YogaLayout -> continue
                else -> applyLayoutRecursive(node.getChildAt(i), xOffset + node.layoutX, yOffset + node.layoutY)
            }
        }
    }

    /**
     * Measures a leaf child with the constraints Yoga hands in.
     */
    private class ViewMeasureFunction : YogaMeasureFunction {
        override fun measure(
            node: YogaNode,
            width: Float,
            widthMode: YogaMeasureMode,
            height: Float,
            heightMode: YogaMeasureMode
        ): Long {
            val view = node.data as? View
            if (view == null || view.visibility == View.GONE) {
                return YogaMeasureOutput.make(0, 0)
            }
            view.measure(measureSpec(width, widthMode), measureSpec(height, heightMode))
            return YogaMeasureOutput.make(view.measuredWidth, view.measuredHeight)
        }

        private fun measureSpec(size: Float, mode: YogaMeasureMode): Int = when (mode) {
            YogaMeasureMode.EXACTLY -> MeasureSpec.makeMeasureSpec(size.roundToInt(), MeasureSpec.EXACTLY)
            YogaMeasureMode.AT_MOST -> MeasureSpec.makeMeasureSpec(size.roundToInt(), MeasureSpec.AT_MOST)
            else -> MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        }
    }
}
