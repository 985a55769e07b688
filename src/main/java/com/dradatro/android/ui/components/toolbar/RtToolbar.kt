/*
 * Shows a toolbar with the app's text styles, icons and popup theme, plus an optional secondary
 * button on the end side. The button's label comes from a layout attribute or from
 * setToolbarCtaTitle. A non-null title creates the button once and left-aligns title and subtitle;
 * a null title removes the button and centres them again. setToolbarCtaCallback only reaches a
 * button that already exists, so it must follow a non-null title.
 */
package com.dradatro.android.ui.components.toolbar

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.annotation.AttrRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.MaterialToolbar
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.button.ButtonType
import com.dradatro.android.ui.components.button.RtButton

class RtToolbar(
        context: Context,
        attrs: AttributeSet?
) : MaterialToolbar(context, attrs) {

    /**
     * Declared above init so its null initializer runs first; init may already create the button,
     * and an initializer placed after init would reset it to null.
     */
    private var ctaButton: RtButton? = null

    fun setToolbarCtaTitle(title: String?) {

        title?.let {
            this.isTitleCentered = false
            this.isSubtitleCentered = false

            // Only the first non-null title adds a view; later titles just change its text, so
            // repeated calls never stack buttons.
            if (this.ctaButton == null) {

                val rtButton = RtButton(this.context, null).apply {
                    type = ButtonType.SECONDARY
                    size = 1
                }

                val toolbarLayoutParams = Toolbar.LayoutParams(Gravity.NO_GRAVITY).apply {
                    this.setMarginEnd(resources.getDimensionPixelSize(R.dimen.adidas_spacing_150))
                }

                this.addView(rtButton, toolbarLayoutParams)
                this.ctaButton = rtButton

            }

            this.ctaButton?.text = it
        } ?: run {
            // Reached only for a null title, because the let block above always yields Unit.
            this.isTitleCentered = true
            this.isSubtitleCentered = true

            // Removing the view also drops any listener from setToolbarCtaCallback; a later title
            // creates a fresh button without one.
            this.ctaButton?.let(::removeView)
            this.ctaButton = null
        }
    }

    fun setToolbarCtaCallback(callback: () -> Unit) {
        ctaButton?.setOnClickListener { callback() }
    }

    init {
        setTitleTextAppearance(context, R.style.Adidas_Text_Label_Bold)
        setSubtitleTextAppearance(context, R.style.Adidas_Text_Caption)
        setBackgroundResource(R.drawable.toolbar_background)
        navigationIcon = AppCompatResources.getDrawable(this.context, R.drawable.arrow_back_32)
        overflowIcon = AppCompatResources.getDrawable(this.context, R.drawable.three_dots_32)
        elevation = 0f
        // use attributes from zendesk theme
        val outValue = TypedValue()
        context.theme.resolveAttribute(com.dradatro.android.zendesk.R.attr.toolbarPopupTheme, outValue, true)
        setPopupTheme(outValue.resourceId)

        with(
                context.theme.obtainStyledAttributes(
                        attrs,
                        com.dradatro.android.ui.components.R.styleable.dotAttrs,
                        defaultValue,
                        defaultValue
                )
        ) {
            try {
                // Index 0 is the first attribute of dotAttrs; when the layout leaves it unset this
                // is null and the toolbar keeps centred titles with no button.
                val ctaTitle = this.getString(0)
                this@RtToolbar.setToolbarCtaTitle(ctaTitle)
            } finally {
                recycle()
            }
        }

    }

    companion object {
        @AttrRes
        const val defaultValue = 0
    }

}
