/*
 * ConstraintLayout with a mutable expanded flag that starts false; its only constructor takes
 * attributes and passes default style 0.
 */
package com.dradatro.android.creatorsclub.ui.premiumredemption.cancelsubscription.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

class ExpandableItemLayout : ConstraintLayout {
    var expanded = false

    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs,
        0
    ) {
    }
}
