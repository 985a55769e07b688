/*
 * Shows its text as a bulleted list: a regex splits the text into lines and each line becomes one
 * bullet span in a Spanny. The constructor reads the bullet drawable, tint, split pattern, spacing
 * and size from styled attributes, then sets initialized so later setText calls render bullets.
 * setText keeps the unbulleted source in originalText and rebuilds the spans from it each time.
 */
package com.dradatro.android.ui.bullettextview

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.dradatro.android.ui.R.styleable
import com.dradatro.android.ui.spannabletext.Spanny
import com.dradatro.android.zendesk.R

class BulletPointTextView : AppCompatTextView {
    var originalText: CharSequence? = null
    var bufferType: BufferType? = null
    var bulletDrawable: Drawable? = null

    @ColorRes
    var bulletColorResId = 0
    var splitRegex: String? = null
    var useDoubleLineBreak = false
    var bulletSize = 0
    var initialized = false

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // The color is captured before setTextAppearance and restored at the end, so the style's
        // color does not replace the one already set.
        val textColor = currentTextColor
        setTextAppearance(context, R.style.Dradatro_Text_Body1)
        val attributes =
            context.obtainStyledAttributes(
                attrs,
                com.dradatro.android.ui.R.styleable.BulletPointTextView,
                defStyleAttr,
                0
            )

        bulletDrawable =
            attributes.getDrawable(2)
                ?: ContextCompat.getDrawable(context, com.dradatro.android.results.lite.R.drawable.bullet_point)

        bulletColorResId =
            attributes.getResourceId(3, 0)

        // mutate gives this view its own drawable state, so tinting does not change the shared
        // resource drawable; no tint is applied when the color resource is 0.
        bulletDrawable?.takeIf { bulletColorResId != 0 }?.mutate()?.setTint(
            ContextCompat.getColor(
                context,
                bulletColorResId
            )
        )

        splitRegex = attributes.getString(1) ?: "\n"

        useDoubleLineBreak =
            attributes.getBoolean(4, false)

        bulletSize = attributes.getDimensionPixelSize(
            0,
            resources.getDimensionPixelSize(com.dradatro.android.results.lite.R.dimen.bullet_default_size)
        )
        attributes.recycle()

        initialized = true
        setText(originalText, bufferType)
        setTextColor(textColor)
    }

    fun buildBulletText(text: CharSequence?): Spanny {
        val spanny = Spanny()
        // Trailing empty pieces are dropped but inner ones stay, so "a\n\nb" gives three bullets.
        // Every line but the last gets one or two line breaks, so "a\nb\n" becomes "a\n" and "b".
        val lines = text?.toString()?.split(splitRegex!!.toRegex())?.dropLastWhile { it.isEmpty() }
        lines?.forEachIndexed { index, s ->
            val item = if (index == lines.size - 1) s else s.plus(if (useDoubleLineBreak) "\n\n" else "\n")
            spanny.appendWithSpan(
                item,
                CustomBulletSpan(
                    CustomBulletSpan.CustomBulletSpanBuilder().apply { context = getContext() }.context,
                    bulletDrawable,
                    bulletSize
                )
            )
        }
        return spanny
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        var newText = text
        // Null or empty text is ignored, and the current text stays.
        if (newText != null && newText.isNotEmpty()) {
            // A Spanny passed back in is replaced by the stored source, so text that already has
            // bullets is not split and bulleted again.
            if (newText is Spanny) newText = originalText
            originalText = newText
            bufferType = type
            if (initialized) {
                try {
                    super.setText(buildBulletText(originalText), type)
                } catch (exception: ClassCastException) {
                    super.setText(buildBulletText(originalText).toString(), type)
                }
            } else {
                super.setText("", type)
            }
        }
    }
}
