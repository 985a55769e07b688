/*
 * Shows an optional note as primary-coloured body text, and removes itself from the layout when
 * there is no note.
 */
package com.dradatro.android.socialfeed.components.note

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.dradatro.android.themes.ThemeUtil
import com.dradatro.android.zendesk.R

class FeedItemNoteView : AppCompatTextView {
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setTextAppearance(R.style.Dradatro_Text_Body1)
        setTextColor(ThemeUtil.getAttrColor(android.R.attr.textColorPrimary, context))
    }

    fun bind(data: Data) {
        val notes = data.notes ?: ""
        // A null note becomes an empty string, so both null and "" hide the view. Any non-empty
        // text, even whitespace, shows it.
        visibility = if (notes.isNotEmpty()) View.VISIBLE else View.GONE
        text = notes
    }

    data class Data(
        val notes: String?
    )
}
