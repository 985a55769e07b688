package com.dradatro.android.socialinteractions.util;

import android.text.Html;
import android.text.Spanned;

import kotlin.text.StringsKt__StringsJVMKt;

public final class TextViewExtensionsKt {
    // Turns HTML list items into bullet points followed by line breaks.
    public static final Spanned htmlListToSpanned(String str) {
        // Both tags are replaced before parsing, so closing items become line breaks, not list
        // markup.
        return Html.fromHtml(StringsKt__StringsJVMKt.m(StringsKt__StringsJVMKt.m(str, "<li>", "&#149; ", false, 4), "</li>", "<br>", false, 4));
    }
}
