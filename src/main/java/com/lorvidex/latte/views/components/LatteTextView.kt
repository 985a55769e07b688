/*
 * Shows a text item from a LatteItemModel in a justifiable text view, binding each text property
 * through the view manager so that later value changes update the view. Font-related bindings all
 * write into one shared font object and reapply it in full, while decoration flags, shadow, case
 * transformation and hide-if-empty visibility are set in the same bind pass. The rotation chosen
 * during binding then drives onMeasure and onDraw, which swap axes and turn the canvas. Text
 * changes, including restored saved state, go through setTextExt so visibility keeps following the
 * text.
 */
package com.lorvidex.latte.views.components

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Parcelable
import android.text.TextUtils
import com.lorvidex.latte.actions.LatteActionData
import com.lorvidex.latte.extensions.applyBackground
import com.lorvidex.latte.extensions.applyFont
import com.lorvidex.latte.extensions.applyPadding
import com.lorvidex.latte.extensions.yogaHide
import com.lorvidex.latte.extensions.yogaShow
import com.lorvidex.latte.json.ColorJsonAdapter
import com.lorvidex.latte.models.JustifyMode
import com.lorvidex.latte.models.LatteFontNullable
import com.lorvidex.latte.models.LatteItemModel
import com.lorvidex.latte.models.LatteTextModel
import com.lorvidex.latte.models.TextRotation
import com.lorvidex.latte.models.TextTransformationMethod
import com.lorvidex.latte.util.DisplayUtil
import com.lorvidex.latte.util.TypeInterpreters
import com.lorvidex.latte.views.AllCapsTransformationMethod
import com.lorvidex.latte.views.AllLowerCaseTransformation
import com.lorvidex.latte.views.JustifiableTextView
import com.lorvidex.latte.views.LatteLayoutCommonProvider
import com.lorvidex.latte.views.LatteViewManager
import com.facebook.yoga.YogaDisplay
import kotlinx.parcelize.Parcelize
import app.latte.runnables.MultiActionClickListener

@SuppressLint("ViewConstructor")
internal class LatteTextView(
    context: Context,
    item: LatteItemModel<LatteTextModel>,
    initialParentProvider: LatteLayoutCommonProvider,
    provider: LatteLayoutCommonProvider?
) : JustifiableTextView(context, null, 0),
    LatteBaseView<LatteTextModel> {

    private companion object {
        /**
         * Fallback for a missing shadow radius or offset, turned into 0f where used.
         */
        const val DEFAULT_VALUE = 0
        const val DEFAULT_MIN_SHADOW_RADIUS = 0.0001f
        const val MAX_STATE_SIZE = 1000
    }

    /**
     * Read by onMeasure and onDraw; anything other than NONE makes both take the rotated path.
     */
    private var textRotation = TextRotation.NONE

    override val viewManager: LatteViewManager<LatteTextView, LatteTextModel> =
        LatteViewManager(this, item, initialParentProvider, provider)

    private val font = LatteFontNullable()

    /**
     * This block sits after the viewManager and font declarations, so both are already initialised
     * when bindItem runs; moving it above them would make bindItem see them unset.
     */
    init {
        bindItem(item)
    }

    override fun bindItem(overriddenItem: LatteItemModel<LatteTextModel>) {
        // Every binding below writes one field of the shared font and then reapplies the whole
        // font, so a change to one value keeps the fields set earlier.
        overriddenItem.component?.also { textModel ->
            viewManager.bindToValue(textModel.align) { value ->
                (value?.let { TypeInterpreters.asString(it) }?.lowercase()?.let {
                    // Matching is case-insensitive after lowercasing, so "Center" gives CENTER.
                    // Null, non-string or unknown values such as "middle" all fall back to LEFT.
                    when (it) {
                        "left" -> JustifyMode.LEFT
                        "center" -> JustifyMode.CENTER
                        "right" -> JustifyMode.RIGHT
                        "justify" -> JustifyMode.JUSTIFY
                        else -> JustifyMode.LEFT
                    }
                } ?: JustifyMode.LEFT).also { justifyMode ->
                    this.justifyMode = justifyMode
                }
            }
            viewManager.bindToValue(textModel.color) {
                font.style = it?.let { value -> TypeInterpreters.asString(value) }
                applyFont(font)
            }
            viewManager.bindToValue(textModel.size) {
                font.weight = it?.let { value -> TypeInterpreters.asNumber(value) }?.toInt()
                applyFont(font)
            }
            viewManager.bindToValue(textModel.font) {
                font.family = it?.let { value -> TypeInterpreters.asString(value) }
                applyFont(font)
            }
            viewManager.bindToValue(textModel.spacing) {
                font.size = it?.let { value -> TypeInterpreters.asNumber(value) }?.toFloat()
                applyFont(font)
            }
            viewManager.bindToValue(textModel.lineHeight) {
                font.lineHeight = it?.let { value -> TypeInterpreters.asNumber(value) }?.toInt()
                applyFont(font)
            }
            viewManager.bindToValue(textModel.minLines) {
                it?.let { value -> TypeInterpreters.asNumber(value) }?.let { number ->
                    minLines = number.toInt()
                }
            }
            viewManager.bindToValue(textModel.maxLines) {
                it?.let { value -> TypeInterpreters.asNumber(value) }?.let { number ->
                    maxLines = number.toInt()
                    // Truncation with an ellipsis is switched on only when a line limit is
                    // actually given; a null value leaves both maxLines and ellipsize as they
                    // were.
                    ellipsize = TextUtils.TruncateAt.END
                }
            }
            // A false or missing flag clears the bit, so rebinding an item without strike-through
            // removes it from a view that had it before.
            paintFlags = if (textModel.strikeThrough == true) {
                paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            }
            paintFlags = if (textModel.underline == true) {
                paintFlags or Paint.UNDERLINE_TEXT_FLAG
            } else {
                paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
            }
            // Only stored here. The new value takes effect on the next measure and draw pass.
            textRotation = textModel.rotation ?: TextRotation.NONE
            viewManager.bindToValue(textModel.text) {
                setTextExt(it?.toString())
            }
        }
        // A null transformation leaves the current one in place, while NONE removes it explicitly.
        overriddenItem.component?.transformation?.let {
            transformationMethod = when (it) {
                TextTransformationMethod.LOWERCASE -> AllLowerCaseTransformation()
                TextTransformationMethod.UPPERCASE -> AllCapsTransformationMethod()
                TextTransformationMethod.NONE -> null
            }
        }
        overriddenItem.component?.apply {
            // A shadow is drawn only with a colour and at least one offset. With offsetX null and
            // offsetY 2, X becomes 0 dp and Y is 2 dp converted to pixels. The radius is passed
            // without dp conversion.
            if (
                shadowColor != null && (shadowOffsetX != null || shadowOffsetY != null)
            ) {
                viewManager.bindToValue(shadowColor) {
                    it?.let { value -> TypeInterpreters.asString(value) }?.let { hexColor ->
                        ColorJsonAdapter.parseHexColor(hexColor)?.toInt()
                            ?.let { parsedColor ->
                                val nonNullShadowRadius = shadowRadius ?: DEFAULT_VALUE.toFloat()
                                // A zero radius would remove the shadow layer, so keep a tiny minimum.
                                val actualShadowRadius = if (nonNullShadowRadius < DEFAULT_MIN_SHADOW_RADIUS) {
                                    DEFAULT_MIN_SHADOW_RADIUS
                                } else {
                                    nonNullShadowRadius
                                }
                                setShadowLayer(
                                    actualShadowRadius,
                                    DisplayUtil.dpToPx(context, shadowOffsetX ?: DEFAULT_VALUE.toFloat()).toFloat(),
                                    DisplayUtil.dpToPx(context, shadowOffsetY ?: DEFAULT_VALUE.toFloat()).toFloat(),
                                    parsedColor
                                )
                            }
                    }
                }
            } else {
                // Clears any shadow from an earlier bind when the shadow settings are incomplete.
                setShadowLayer(0f, 0f, 0f, 0)
            }
        } ?: setShadowLayer(0f, 0f, 0f, 0)
        // Checks the text currently shown after the text binding above, so an item with no text
        // binding is judged on the text the view already holds.
        updateVisibility(text)
        applyBackground(
            viewManager.propertiesState.value,
            overriddenItem.common.hasAction()
        )
        applyPadding(context, viewManager.propertiesState.value)
    }

    override fun handleAction(data: LatteActionData) {
        // Each call replaces any earlier click listener on this view.
        setOnClickListener(MultiActionClickListener(1, this, data))
    }

    private fun updateVisibility(text: CharSequence?) {
        val currentItem = viewManager.currentItem
        val component = currentItem.component
        if (component != null) {
            val hide = viewManager.currentItem.component?.hideIfEmpty
            if (hide != null) {
                if (viewManager.propertiesState.value.display != YogaDisplay.NONE) {
                    // Acts only when hideIfEmpty is set and the properties do not already force
                    // display NONE. Text of "   " counts as empty and hides the view; any
                    // non-blank text shows it again.
                    if (hide && (text == null || text.isBlank()))
                        viewManager.view.yogaHide()
                    else
                        viewManager.view.yogaShow()
                }
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        val layout = layout
        // Without rotation, or before a layout exists, the platform draws normally.
        if (textRotation == TextRotation.NONE || layout == null) {
            super.onDraw(canvas)
            return
        }

        // Drawing the layout directly skips the normal text setup, so colour and drawable state
        // are copied onto the paint here first.
        paint.color = currentTextColor
        paint.drawableState = drawableState
        canvas.apply {
            save()
            if (textRotation == TextRotation.CLOCKWISE) {
                // Moving to the right edge and turning 90° puts the text's top-left at the view's
                // top-right, so lines run downward. The else branch starts at the bottom-left and
                // turns -90°, so lines run upward.
                translate(width.toFloat(), 0f)
                rotate(90f)
            } else {
                translate(0f, height.toFloat())
                rotate(-90f)
            }
            // Applied after rotation, so the padding insets the text along its own rotated axes.
            translate(compoundPaddingLeft.toFloat(), extendedPaddingTop.toFloat())
            layout.draw(this)
            restore()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (textRotation == TextRotation.NONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        } else {
            // Measures the text with the specs swapped and then reports the result swapped back.
            // If the parent offers 100 wide by 300 tall, the text is laid out as 300 wide by 100
            // tall and the view reports 100 by 300.
            super.onMeasure(heightMeasureSpec, widthMeasureSpec)
            setMeasuredDimension(measuredHeight, measuredWidth)
        }
    }

    override fun setPressed(pressed: Boolean) {
        super.setPressed(pressed)
        // Writes only on a real change, so repeated press events with the same value do not
        // reassign the state.
        if (pressed != viewManager.pressedState.value) {
            viewManager.pressedState.value = pressed
        }
    }

    @SuppressLint("ParcelClassLoader")
    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
            return
        }
        // Goes through setTextExt so that hide-if-empty visibility follows the restored text.
        setTextExt(state.text)
        super.onRestoreInstanceState(state.parentState)
    }

    // Only the first MAX_STATE_SIZE characters of the text are kept in the saved state.
    override fun onSaveInstanceState(): Parcelable {
        // For a 5-character text minOf gives 5, so short text is stored whole and the substring
        // never reaches past its end.
        return SavedState(
            parentState = super.onSaveInstanceState(),
            text = text.substring(0, minOf(text.length, MAX_STATE_SIZE)).toString()
        )
    }

    fun setTextExt(text: CharSequence?) {
        // Returns early when the text is equal, so neither setText nor the visibility check runs.
        if (this.text == text) return
        setText(text)
        updateVisibility(text)
    }

    @Parcelize
    @SuppressLint("ParcelCreator")
    private data class SavedState(
        val text: String,
        val parentState: Parcelable?
    ) : Parcelable
}
