/*
 * Quote block whose styled text the parser fills with quote markers and double quotes removed.
 */
package com.dradatro.android.results.markdownparser.content;

import com.dradatro.android.ui.spannabletext.Spanny;

public class QuoteItem implements ContentItem {
    public Spanny text;

    public QuoteItem(Spanny spanny) {
        this.text = spanny;
    }
}
