/*
 * Horizontal row that shows a likes count as text built from string resources. The viewModel must
 * be assigned before updateLikesText is called; that method reads the count from the view model's
 * data, picks a none, one or many string, parses it as HTML, and then swaps each link span in the
 * result for a URLSpanNoUnderLine covering the same range.
 */
package com.dradatro.android.socialinteractions.features.likes

import android.content.Context
import android.text.Html
import android.text.SpannableString
import android.text.style.URLSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.dradatro.android.results.lite.R
import com.dradatro.android.socialinteractions.databinding.ViewSocialInteractionsLikesBinding
import com.dradatro.android.socialinteractions.model.likes.Likes
import com.dradatro.android.socialinteractions.util.URLSpanNoUnderLine

class LikesView(context: Context, attr: AttributeSet?) : LinearLayout(context, attr, 0) {

    data class Data(

        val likes: Likes
    )

    lateinit var viewModel: LikesViewModel
    val binding: ViewSocialInteractionsLikesBinding

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL

        background = ContextCompat.getDrawable(context, R.drawable.social_interactions_likes)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)

        val likesView = LayoutInflater.from(context).inflate(R.layout.view_social_interactions_likes, this)
        binding = ViewSocialInteractionsLikesBinding.bind(likesView)
    }

    fun updateLikesText() {
        val likesText = viewModel.data.likes.count.let { likesCount ->
            when {
                // For example, a count of 5 falls to the else branch and is passed as the format
                // argument of the multiple likes string.
                likesCount == 0 -> context.getString(R.string.social_interactions_like_fallback_no_like)
                likesCount == 1 -> context.getString(R.string.social_interactions_like_fallback_one_like)
                else -> context.getString(R.string.social_interactions_like_fallback_multiple_likes, likesCount)
            }
        }
        // fix for special cases like <li> in string
        val html = Html.fromHtml(likesText.replace("<li>", "&#149; ").replace("</li>", "<br>"))

        binding.likesText.apply {
            setText(html)

            // Reads back the text as the TextView holds it, so the spans created by fromHtml can
            // be copied.
            val currentText = text
            val spannableString = SpannableString(currentText)
            val urlSpans = spannableString.getSpans(0, spannableString.length, URLSpan::class.java)

            urlSpans.forEach { span: URLSpan ->
                val start = spannableString.getSpanStart(span)
                val end = spannableString.getSpanEnd(span)
                // The old span is removed before the new one is set on the same start and end, so
                // each link keeps its url but loses the underline.
                spannableString.removeSpan(span)

                val url = span.url

                val newURLSpan = URLSpanNoUnderLine(url)
                spannableString.setSpan(newURLSpan, start, end, 0)
            }

            setText(spannableString)
        }
    }
}
