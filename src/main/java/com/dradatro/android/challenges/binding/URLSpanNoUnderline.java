/*
 * URL span that draws like a normal link but without the underline.
 */
package com.dradatro.android.challenges.binding;

import android.text.TextPaint;
import android.text.style.URLSpan;

public final class URLSpanNoUnderline extends URLSpan {

    public URLSpanNoUnderline(String url) {
        super(url);
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        // The parent sets link colour and underline first; the next line then turns the underline
        // off, so the order matters.
        super.updateDrawState(textPaint);
        textPaint.setUnderlineText(false);
    }
}
