/*
 * A title text view fixed to the subtitle text style, at most two lines, ending in an ellipsis.
 * Because the constructor sets these after super, they override the matching attributes given in
 * XML.
 */
package com.dradatro.android.socialfeed.components.title

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.dradatro.android.results.lite.R

class FeedItemTitleView : AppCompatTextView {

    /**
     * Used for XML inflation; it passes 0 as defStyleAttr, so no default style attribute is
     * applied.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setTextAppearance(R.style.Adidas_Text_Subtitle)
        ellipsize = TextUtils.TruncateAt.END
        maxLines = 2
    }

    data class Data(
                    val title: String)
}
