/*
 * Immutable content item wrapping the styled text of a quote, set once at construction.
 */
package com.dradatro.android.results.features.nutritionguide.markdownparser.content;

import com.dradatro.android.ui.spannabletext.Spanny;

/**
 * Quote item holding parsed text.
 */
public class QuoteItem implements ContentItem
{
    public final Spanny text;

    public QuoteItem(Spanny text)
    {
        this.text = text;
    }
}
