/*
 * Builds a themed dialog around the premium redemption layout and offers chainable extension
 * helpers to fill it. The constructor resolves the dialog theme from a theme attribute, inflates
 * the binding, sets it as content, and then styles and sizes the window. Callers then chain
 * setCtaButton and setMessage on the returned dialog. For either helper, passing NONE (0) hides
 * the button or clears the message.
 */
package com.dradatro.android.creatorsclub.ui.premiumredemption.view.dialog

import android.content.Context
import android.graphics.Point
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatDialog
import androidx.core.view.isVisible
import com.dradatro.android.creatorsclub.R
import com.dradatro.android.creatorsclub.databinding.DialogPremiumRedemptionBinding
import com.dradatro.android.themes.ThemeUtil
import kotlin.math.min

/**
 * The theme attribute is resolved into a style resource id before the superclass constructor runs,
 * so the dialog is created with whatever style the current theme points to.
 */
internal class CCDialog(
    context: Context
) : AppCompatDialog(
    context,
    TypedValue().also { context.theme.resolveAttribute(R.attr.rtDialogTheme, it, true) }.resourceId
) {

    // Declared above the init block so the binding already exists when init passes its root view
    // to setContentView.
    internal val binding = DialogPremiumRedemptionBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root.rootView)
        val dialogWindow = window
        dialogWindow?.run {
            // Replaces the window's default background with a rounded shape filled with the
            // theme's windowBackground colour.
            setBackgroundDrawable(GradientDrawable().apply {
                cornerRadius = context.resources.getDimensionPixelSize(R.dimen.premium_redemption_dialog_min_height_corner_radius).toFloat()
                setColor(ThemeUtil.resolveColor(getContext(), android.R.attr.windowBackground))
            })
        }

        val dialogWindowOuter = window
        if (dialogWindowOuter != null) {
            val bounds = dialogWindowOuter.windowManager.defaultDisplay.let { display -> Point().also { display.getSize(it) } }
            val horizontalMargin = context.resources.getDimensionPixelSize(com.dradatro.android.ui.components.R.dimen.rt_dialog_horizontal_margin)
            val maxWidth = context.resources.getDimensionPixelSize(com.dradatro.android.ui.components.R.dimen.rt_dialog_max_width)
            val contentWidth = binding.root.rootView.width
            // Use the content width if known, otherwise the screen width minus margins, capped at the max dialog width
            dialogWindowOuter.attributes = dialogWindowOuter.attributes.run {
                // The attributes are copied into a fresh LayoutParams and assigned back through
                // the attributes property, so the window applies the new width.
                WindowManager.LayoutParams().apply {
                    copyFrom(this@run)
                    // With a zero content width, a 1080 px screen and 24 px margins give 1032 px;
                    // a 560 px max width is smaller, so the dialog ends up 560 px wide.
                    width = if (contentWidth > 0) contentWidth else min(maxWidth, bounds.x - horizontalMargin * 2)
                }
            }
        }
    }

    companion object {

        const val NONE = 0

        /**
         * Returns the same dialog for chaining. When dismissWhenClicked is true, the listener
         * dismisses first and then calls onClick, so onClick receives an already dismissed dialog.
         */
        internal fun CCDialog.setCtaButton(
            @StringRes ctaButtonText: Int,
            dismissWhenClicked: Boolean = true,
            onClick: (dialog: CCDialog) -> Unit = {}
        ) = apply {
            binding.dialogButtonCta.run {
                if (ctaButtonText == NONE) {
                    isVisible = false
                } else {
                    text = context.getString(ctaButtonText)
                    setOnClickListener {
                        if (dismissWhenClicked) {
                            this@setCtaButton.dismiss()
                        }
                        onClick(this@setCtaButton)
                    }
                }
            }
        }

        internal fun CCDialog.setMessage(
            @StringRes message: Int,
            @IdRes messageView: Int = R.id.dialogMessage
        ) = apply {
            // If the given id is not in the dialog's content, findViewById yields null and the
            // message is left unchanged.
            findViewById<TextView>(messageView)?.run {
                text = if (message == NONE) null else this@setMessage.context.getString(message)
            }
        }
    }
}
