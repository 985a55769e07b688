/*
 * Renders an HTML string into a TextView with tappable links drawn without underline. The HTML is
 * parsed into styled text and copied into a SpannableString. Each URLSpan is swapped for a
 * URLSpanNoUnderLine over the same range, and then the text and a LinkMovementMethod are set.
 */
package com.dradatro.android.events.ui.extensions;

import android.text.Html;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.TextView;

import kotlin.text.StringsKt__StringsJVMKt;

public final class TextViewExtensionsKt {
    public static final void setHtmlText(TextView textView, String htmlString) {
        if (htmlString != null) {
            // List items are turned into bullet lines before the HTML is parsed
            textView.setText(Html.fromHtml(StringsKt__StringsJVMKt.m(StringsKt__StringsJVMKt.m(htmlString, "<li>", "&#149; ", false, 4), "</li>", "<br>", false, 4)));
            // The parsed text is copied into a SpannableString so its spans can be removed and
            // replaced.
            SpannableString spannableText = new SpannableString(textView.getText());

            // Links are drawn without underline
            for (URLSpan span : spannableText.getSpans(0, spannableText.length(), URLSpan.class)) {
                int start = spannableText.getSpanStart(span);
                int end = spannableText.getSpanEnd(span);
                spannableText.removeSpan(span);
                spannableText.setSpan(new URLSpanNoUnderLine(span.getURL()), start, end, 0);
            }

            textView.setText(spannableText);
            // Without LinkMovementMethod the spans would be drawn but would not respond to taps.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            // A null string goes straight to setText.
            textView.setText(htmlString);
        }
    }
}
