/*
 * Title text view styled in code with the Subtitle text appearance and limited to two lines.
 */
package com.dradatro.android.socialfeed.items.post.presentation.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.dradatro.android.socialfeed.R$style;

public final class PostSessionTitleView extends AppCompatTextView
{
    public PostSessionTitleView(Context context, AttributeSet attrs)
    {
        super(context, attrs, 0);
        setTextAppearance(R$style.Dradatro_Text_Subtitle);
        // Together with maxLines 2, text longer than two lines is cut at its end and shown with an
        // ellipsis.
        setEllipsize(TextUtils.TruncateAt.END);
        setMaxLines(2);
    }
}
