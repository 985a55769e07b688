/*
 * Shortens text longer than maxLength user-perceived characters, cutting after the last space
 * inside that limit when one exists, and appends an ellipsis plus a bold, clickable showMoreText
 * label. The init block reads the two styled attributes, enables link movement and then pushes the
 * current text back through setText, which the initialized flag keeps passing through untouched
 * until that point. Tapping the label sets isExpanded and re-sets the full text, which setText
 * then shows uncut.
 */
package com.dradatro.android.ui.expandabletextview

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.dradatro.android.results.lite.R
import java.text.BreakIterator

class ExpandableTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyle: Int = 0
) : AppCompatTextView(context, attrs, defStyle) {

    var maxLength = 100
    var showMoreText = resources.getString(R.string.expandable_textview_show_more)
    var isExpanded = false
    private var initialized = false

    init {
        val typedArray = context.obtainStyledAttributes(
            attrs,
            com.dradatro.android.ui.R.styleable.ExpandableTextView, defStyle, 0
        )
        // index 1: maximum length, index 0: "show more" text
        maxLength = typedArray.getInt(1, maxLength)
        showMoreText = typedArray.getString(0) ?: showMoreText
        typedArray.recycle()
        // Without LinkMovementMethod the ClickableSpan on the label would not receive taps.
        movementMethod = LinkMovementMethod.getInstance()
        initialized = true
        // Text set by the base constructor was shown uncut; apply the limit now.
        text = text
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        if (text == null || text.isEmpty() || isExpanded || !initialized) {
            super.setText(text, type)
            return
        }
        var actualText = text.toString()
        val maxLength = maxLength
        if (actualText.isNotEmpty()) {
            // A character BreakIterator counts each grapheme cluster once, so an emoji or a letter
            // with combining marks counts as one character even when it spans several chars.
            val iter1 = BreakIterator.getCharacterInstance()
            iter1.setText(actualText)
            var characterCount = 0
            while (iter1.next() != BreakIterator.DONE) {
                characterCount++
            }
            if (characterCount > maxLength) {
                // Cut after maxLength characters, preferably right after the last space
                val iter = BreakIterator.getCharacterInstance()
                iter.setText(actualText)
                var count = 0
                var current = 0
                var breakPoint = BreakIterator.DONE
                while ((iter.next().also { current = it }) != BreakIterator.DONE) {
                    ++count
                    // current is the end index of the grapheme just passed, so this tests its last
                    // char, and breakPoint lands just after the space, keeping the space in the
                    // cut text; with maxLength 5 and "ab cdefg", breakPoint becomes 3, the loop
                    // stops at index 5 and the result is "ab ".
                    if (actualText[current - 1] == ' ') {
                        breakPoint = current
                    }
                    if (current == BreakIterator.DONE || count >= maxLength) break
                }
                actualText =
                    actualText.substring(0, if (breakPoint != BreakIterator.DONE) breakPoint else current)
            }
        }
        // A cut always shortens the string, because the loop stops at maxLength graphemes while
        // the text has more, so unequal lengths mean truncation happened.
        val isTooLong = text.length != actualText.length
        if (isTooLong) {
            val clickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    isExpanded = true
                    // Re-runs setText with the original text; isExpanded now makes it pass through
                    // uncut, and nothing in this class clears the flag again.
                    setText(text, type)
                }
            }
            val builder = SpannableStringBuilder()
                .append(actualText)
                .append("… ")
            val startSpan = builder.length
            builder.append(showMoreText, clickableSpan, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.setSpan(StyleSpan(Typeface.BOLD), startSpan, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            super.setText(builder, type)
        } else {
            super.setText(text, type)
        }
    }
}
