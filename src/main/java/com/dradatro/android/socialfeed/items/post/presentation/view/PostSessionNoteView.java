/*
 * Text view for a post's session note, styled in code with the Body1 text appearance.
 */
package com.dradatro.android.socialfeed.items.post.presentation.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.dradatro.android.results.util.ResultsUtils;
import com.dradatro.android.socialfeed.R$style;

public final class PostSessionNoteView extends AppCompatTextView
{
    public PostSessionNoteView(Context context, AttributeSet attrs)
    {
        super(context, attrs, 0);
        setTextAppearance(R$style.Dradatro_Text_Body1);
        // This runs after setTextAppearance, so the primary text colour resolved from the theme
        // overrides any colour that the appearance sets.
        setTextColor(ResultsUtils.getColorFromAttribute(context, android.R.attr.textColorPrimary));
    }
}
