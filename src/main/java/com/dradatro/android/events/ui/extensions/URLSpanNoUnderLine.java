/*
 * A link span that keeps URLSpan's URL and link color but draws no underline.
 */
package com.dradatro.android.events.ui.extensions;

import android.text.TextPaint;
import android.text.style.URLSpan;

public final class URLSpanNoUnderLine extends URLSpan {
    public URLSpanNoUnderLine(String url) {
        super(url);
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        super.updateDrawState(textPaint);
        // Set after super, which turns underlining on, so this setting wins.
        textPaint.setUnderlineText(false);
    }
}
