/*
 * A link span that keeps URLSpan's drawing state but turns off the underline after the parent has
 * applied its styling.
 */
package com.dradatro.android.events.extensions;

import android.text.TextPaint;
import android.text.style.URLSpan;

public final class URLSpanNoUnderLine extends URLSpan {
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }

    public URLSpanNoUnderLine(String url) {
        super(url);
    }
}
