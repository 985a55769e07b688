/*
 * Text input layout with a fixed hint and error style. It applies a bold font once an EditText is
 * added. It can also show the error state without its text line, an option read from the first
 * stepAttrs attribute or set in code.
 */
package com.dradatro.android.ui.components.layout

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isGone
import com.google.android.material.textfield.TextInputLayout
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.R.styleable

class RtTextInputLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : TextInputLayout(context, attrs, defStyleAttr) {

    /**
     * Loaded on first use, which happens when the first EditText is added.
     */
    val adiNeueBold: Typeface? by lazy {
        ResourcesCompat.getFont(context, com.dradatro.android.zendesk.R.font.adineue_pro_bold)
    }
    private var hideErrorLine = false

    init {
        setHintTextAppearance(R.style.Dradatro_FloatingLabel)
        setErrorTextAppearance(R.style.Dradatro_FloatingLabel_Error)
        val array = context.theme.obtainStyledAttributes(attrs, styleable.stepAttrs, 0, 0)
        try {
            // Index 0 of stepAttrs, which is false when the attribute is absent.
            hideErrorLine = array.getBoolean(0, false)
        } finally {
            array.recycle()
        }
    }

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        super.addView(child, index, params)
        if (child is EditText) {
            this.typeface = adiNeueBold
        }
    }

    override fun setErrorEnabled(enabled: Boolean) {
        super.setErrorEnabled(enabled)
        // When the line is hidden, the child at index 1 is hidden too. A single-space error keeps
        // the layout in its error state while no message text is visible. The childCount check
        // avoids asking for a child that is not there.
        if (enabled && hideErrorLine && childCount > 1) {
            getChildAt(1)?.isGone = true
            error = " "
        }
        // Clears that placeholder error when errors are turned off.
        if (!enabled && hideErrorLine) {
            error = null
        }
    }

    /**
     * Only flips the flag, which takes effect on the next setErrorEnabled call.
     */
    fun setShowErrorText(showText: Boolean) {
        hideErrorLine = !showText
    }
}
