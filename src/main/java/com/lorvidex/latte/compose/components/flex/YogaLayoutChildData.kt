/*
 * Parent-data modifier that carries a child's Latte properties and its parent's alignItems to the
 * enclosing Yoga layout.
 */
package com.lorvidex.latte.compose.components.flex

import androidx.compose.runtime.State
import androidx.compose.ui.layout.ParentDataModifier
import androidx.compose.ui.unit.Density
import com.lorvidex.latte.models.LattePropertiesModel
import com.facebook.yoga.YogaAlign

data class YogaLayoutChildData(
    val yogaProperties: LattePropertiesModel,
    val parentAlignItems: State<YogaAlign?>,
) : ParentDataModifier {
    /**
     * Returns itself, replacing any parent data set earlier in the chain.
     */
    override fun Density.modifyParentData(parentData: Any?): Any = this@YogaLayoutChildData
}
