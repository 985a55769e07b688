/*
 * Text block paired with the style resource to render it with. It is built from either a styled
 * Spanny or a plain string wrapped in a new Spanny. Content lives in the text field, not in the
 * Spanny this class extends.
 */
package com.dradatro.android.results.markdownparser.content;

import android.support.annotation.StyleRes;

import com.dradatro.android.ui.spannabletext.Spanny;

public class TextItem extends Spanny implements ContentItem {
    public Spanny text;
    public @StyleRes
    int styleRes;

    public TextItem(Spanny spanny, @StyleRes int styleRes) {
        this.text = spanny;
        this.styleRes = styleRes;
    }

    public TextItem(String text, @StyleRes int styleRes) {
        this.text = new Spanny(text);
        this.styleRes = styleRes;
    }
}
