/*
 * Content item carrying styled text and an integer level; the string constructor wraps its text in
 * a new Spanny, the other stores the given Spanny as is.
 */
package com.dradatro.android.results.features.nutritionguide.markdownparser.content;

import com.dradatro.android.ui.spannabletext.Spanny;

public class TextItem extends Spanny implements ContentItem
{
    public final int level;
    public final Spanny text;

    public TextItem(String text, int level)
    {
        this.text = new Spanny(text);
        this.level = level;
    }

    public TextItem(Spanny spanny, int level)
    {
        text = spanny;
        this.level = level;
    }
}
