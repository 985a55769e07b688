/*
 * Styles text wrapped in a hero tag while Html parses markup. Opening the tag marks the current
 * end of the text with a zero-width HeroTag span. Closing it finds that marker, removes it and
 * applies the hero text appearance from the marker's start to the current end. Other tag names
 * fall through untouched.
 */
package com.dradatro.android.marketingconsent;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;

import com.dradatro.android.login.R$style;

import kotlin.text.StringsKt__StringsJVMKt;

import org.xml.sax.XMLReader;

public final class HeroTagHandler implements Html.TagHandler {

    public final Context context;

    public static final class HeroTag {
    }

    public HeroTagHandler(Context context) {
        this.context = context;
    }

    @Override // android.text.Html.TagHandler
    public void handleTag(boolean opening, String tag, Editable editable, XMLReader xmlReader) {
        Object marker;
        if (StringsKt__StringsJVMKt.h(tag, "hero", true)) {
            boolean z2 = false;
            if (opening) {
                HeroTag heroTag = new HeroTag();
                int length = editable.length();
                // The empty HeroTag only records where the hero text begins.
                editable.setSpan(heroTag, length, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                // A newline is added only when text already precedes the hero, so a hero at the
                // very start of the text gets no leading newline.
                if (editable.length() > 0) {
                    z2 = true;
                }
                if (z2) {
                    editable.append("\n");
                    return;
                }
                return;
            }
            Object[] heroSpans = {new TextAppearanceSpan(this.context, R$style.Dradatro_Text_Hero)};
            // The last marker returned is the one closed. With none, as for a closing tag with no
            // opening one, nothing is styled, but the two newlines below are still appended.
            Object[] spans = editable.getSpans(0, editable.length(), HeroTag.class);
            if (spans.length == 0) {
                z2 = true;
            }
            if (z2) {
                marker = null;
            } else {
                marker = spans[spans.length - 1];
            }
            if (marker != null) {
                int spanStart = editable.getSpanStart(marker);
                editable.removeSpan(marker);
                int length2 = editable.length();
                // An empty hero range gets no span. SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended
                // later unstyled.
                if (spanStart != length2) {
                    for (Object span : heroSpans) {
                        editable.setSpan(span, spanStart, length2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
            // This is appended after the span is set with an exclusive end, so the break separates
            // the hero from what follows without taking its style.
            editable.append("\n\n");
        }
    }
}
