/*
 * Carries one child's column span to EqualRowMeasurePolicy as parent data, returning itself in
 * place of any incoming parent data.
 */
package com.lorvidex.latte.compose

import androidx.compose.ui.layout.ParentDataModifier
import androidx.compose.ui.unit.Density

internal data class EqualRowLayoutData(
    val colSpan: Int,
) : ParentDataModifier {

    override fun Density.modifyParentData(parentData: Any?): Any {
        return this@EqualRowLayoutData
    }
}
