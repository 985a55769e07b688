/*
 * Builds a dialog around an inflated layout holding a header, one added content view and three
 * buttons, and sizes its window from the screen and dimension resources. Callers add content with
 * addComponent and set text and handlers with updateHeader and the button setters. Each button
 * click goes to a listener built with this dialog and a button index. Content that implements
 * RtDialogComponent is attached to the dialog, may fix the width, and hears about measuring,
 * showing, hiding and dismissing through applyToContent. The companion resolves the theme passed
 * to the constructor and holds static helpers that forward these events.
 */
package com.dradatro.android.ui.components.dialog

import android.content.Context
import android.graphics.Point
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatDialog
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.dialogs.DialogShowListener
import app.dialogs.SheetDismissListener
import com.dradatro.android.results.lite.R
import com.dradatro.android.themes.ThemeUtil
import com.dradatro.android.ui.components.databinding.RtDialogContentBinding
import com.dradatro.android.ui.components.dialog.components.RtDialogAlertComponent
import kotlin.math.min

/**
 * BaseDialog
 *
 * Dialog with three buttons (left, right, middle).
 *
 * +----------------------------------------+
 * | Header (optional)                      |
 * +----------------------------------------+
 * |                                        |
 * | Custom Content                         |
 * |                                        |
 * +----------------------------------------+
 * | [!] Button | Button 1    | Button 2    |
 * +----------------------------------------+
 */

open class RtDialog(context: Context) : AppCompatDialog(context, getCurrentDialogTheme(context)) {

    companion object {

        /**
         * Marks an unset resource id, and is also passed as the flags argument when hiding the
         * soft keyboard.
         */
        const val NONE: Int = 0

        fun hideKeyboard(dialog: RtDialog) {
            // notify the content about the dismiss and hide the keyboard as well
            dialog.applyToContent { it.onDismiss() }

            // Uses the focused view's token, or the root layout's token when nothing has focus;
            // when neither is attached to a window the token is null and the keyboard call is
            // skipped.
            val token = dialog.currentFocus?.windowToken ?: dialog.binding.root.windowToken
            if (token != null) {
                ContextCompat.getSystemService(dialog.context, InputMethodManager::class.java)
                    ?.hideSoftInputFromWindow(token, NONE)

            }
        }

        /**
         * Forwards a hide event to the content, if it implements RtDialogComponent.
         */
        fun notifyHidden(dialog: RtDialog) {
            dialog.applyToContent { it.onHide() }
        }

        /** The dialog is showing: its content hears it. */
        fun onDialogShown(dialog: RtDialog) {
            dialog.applyToContent { it.onShow() }
        }

        /**
         * Reads rtDialogTheme from the context's theme; if the theme does not define it,
         * resourceId keeps its default of 0.
         */
        fun getCurrentDialogTheme(context: Context) : Int {
            val typedValue = TypedValue()
            context.theme.resolveAttribute(
                com.dradatro.android.zendesk.R.attr.rtDialogTheme,
                typedValue,
                true
            )
            return typedValue.resourceId
        }
    }

    /**
     * Inflated without a parent so that init can make it the dialog's content view.
     */
    internal val binding = RtDialogContentBinding.bind(
        LayoutInflater.from(context).inflate(R.layout.rt_dialog_content, null, false)
    )

    val allowsDismiss: Boolean = true

    var negativeListener: RtDialogOnClickListener? = null
    var positiveListener: RtDialogOnClickListener? = null
    internal var positiveCallback: ((RtDialog) -> Unit)? = null
    internal var negativeCallback: ((RtDialog) -> Unit)? = null
    private var dialogWidth = 0

    init {
        // On each measure of the root layout, the content component is told whether it needs to
        // scroll.
        binding.root.onMeasureCallback = {
            applyToContent { component ->
                component.setViewNeedsScrolling(it.needsScrolling)
            }
        }
        setContentView(binding.root.rootView)

        // Replaces the window background with a rounded rectangle filled with the theme's
        // windowBackground colour.
        window?.run {
            val background = GradientDrawable()
            background.cornerRadius =
                getDimensionPixelSize2(R.dimen.rt_dialog_corner_radius).toFloat()
            background.setColor(
                ThemeUtil.getColor(
                    android.R.attr.windowBackground,
                    this@RtDialog.context
                )
            )
            setBackgroundDrawable(background)
        }

        // Sets the default width and max height here; addComponent calls updateSize again when the
        // content brings its own width.
        updateSize()

        // All three buttons share one listener type, told apart by the indices 0 (positive), 1
        // (negative) and 2 (destructive).
        binding.buttonPositive.setOnClickListener(
            RtDialogButtonClickListener(
                this,
                0
            )
        )

        binding.dialogButtonNegative.setOnClickListener(
            RtDialogButtonClickListener(
                this,
                1
            )
        )

        binding.buttonDestructive.setOnClickListener(
            RtDialogButtonClickListener(
                this,
                2
            )
        )

        setOnShowListener(DialogShowListener(this, 1))
        setOnDismissListener(SheetDismissListener(this, 2))
    }

    private fun getDimensionPixelSize2(resId: Int) = context.resources.getDimensionPixelSize(resId)

    /**
     * Runs block only when the root layout's content view implements RtDialogComponent, and
     * otherwise does nothing.
     */
    internal fun applyToContent(block: (component: RtDialogComponent) -> Unit) {
        (binding.root.contentView as? RtDialogComponent)?.let(block)
    }

    fun addComponent(contentView: View) {
        // remove content from previous parent
        if (contentView.parent != null) {
            (contentView.parent as ViewGroup).removeView(contentView)
        }

        // The width comes from getFixedWidth, or else from the layout params, where WRAP_CONTENT
        // and MATCH_PARENT are negative.
        if (contentView is RtDialogComponent) {
            contentView.attachToDialog(this)
            dialogWidth = contentView.getFixedWidth()
        } else if (contentView.layoutParams != null) {
            dialogWidth = contentView.layoutParams.width
        }

        // A width of 0 or less keeps the default size; a fixed width of 400 resizes the window to
        // 400 px.
        if(dialogWidth > 0) {
            updateSize()
        }

        if (contentView is ViewGroup) {
            contentView.clipChildren = false
        }

        // contentView needs to be the child at index 1 after the header
        binding.root.addView(contentView, 1)
    }

    /**
     * A non-null title takes precedence over iconId, which is loaded as a string unless it is
     * NONE. The header is hidden only when both the title and the destructive button text are
     * empty.
     */
    fun updateHeader(iconId: Int? = null, title: String? = null) {
        val text = title
            ?: iconId?.takeIf { it != NONE }?.let { context.getString(it) }

        binding.title.text = text
        binding.dialogHeader.isVisible = !(binding.title.text.isNullOrEmpty() &&
                binding.buttonDestructive.text.isNullOrEmpty())
        binding.root.requestLayout()
    }

    /**
     * Setting a listener clears any callback from the other overload, so the positive button has
     * only one handler at a time.
     */
    fun setPositiveButton(textRes: Int, onClickListener: RtDialogOnClickListener) {
        val text = if (textRes != NONE) context.getString(textRes) else null

        binding.buttonPositive.text = text
        positiveCallback = null
        positiveListener = onClickListener
    }

    /**
     * A non-null text takes precedence over textRes; if both give nothing, the button text is
     * cleared. Setting a callback clears any earlier listener.
     */
    fun setPositiveButton(
        textRes: Int? = null,
        text: String? = null,
        callback: ((RtDialog) -> Unit)? = null
    ) {
        val buttonText = text
            ?: textRes?.takeIf { it != NONE }?.let { context.getString(it) }

        binding.buttonPositive.text = buttonText
        positiveCallback = callback
        positiveListener = null
    }

    /**
     * Unlike the positive setters, this stores both the listener and the callback, and neither
     * clears the other. The button is hidden whenever the resolved text is empty.
     */
    fun setNegativeButton(
        textRes: Int? = null,
        text: String? = null,
        onClickListener: RtDialogOnClickListener? = null,
        callback: ((RtDialog) -> Unit)? = null
    ) {
        val buttonText = text
            ?: textRes?.takeIf { it != NONE }?.let { context.getString(it) }

        binding.dialogButtonNegative.apply {
            this.text = buttonText
            isVisible = !this.text.isNullOrEmpty()
        }
        negativeCallback = callback
        negativeListener = onClickListener
    }

    fun showAlert(@StringRes titleRes: Int, @StringRes messageRes: Int) {
        showAlert(context.getString(titleRes), context.getString(messageRes))
    }

    /**
     * Each call adds another alert view at index 1 through addComponent.
     */
    fun showAlert(title: String, message: String) {
        addComponent(RtDialogAlertComponent(context, title, message))
    }

    private fun updateSize() {
        window?.run {
            // With this mode the window resizes when the keyboard opens instead of being covered
            // by it.
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

            val size = Point()
            val display = windowManager.defaultDisplay
            display.getSize(size)

            val screenWidth = size.x
            val screenHeight = size.y

            val horizontal = getDimensionPixelSize2(R.dimen.rt_dialog_horizontal_margin)
            val maxWidth = getDimensionPixelSize2(R.dimen.rt_dialog_max_width)
            val vertical = getDimensionPixelSize2(R.dimen.rt_dialog_vertical_margin)

            // Leaves the vertical margin at top and bottom: a 1920 px screen with 48 px margins
            // gives a max height of 1824.
            binding.root.maxHeight = screenHeight - 2 * vertical

            // The attributes are copied, changed and assigned back, since assigning them is what
            // updates the window.
            val wmlp = WindowManager.LayoutParams()
            wmlp.copyFrom(attributes)

            // With no fixed width, a 1080 px screen with 24 px margins and a 560 px max gives
            // min(560, 1032) = 560.
            wmlp.width = if (dialogWidth <= 0) min(maxWidth, screenWidth - 2 * horizontal) else dialogWidth

            attributes = wmlp

        }
    }

    override fun show() {
        super.show()
    }
}
