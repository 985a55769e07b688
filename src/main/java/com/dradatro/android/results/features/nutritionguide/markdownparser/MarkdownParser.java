/*
 * Turns a markdown stream into an ordered list of display items: styled text paragraphs, headings,
 * quotes, images and image links. parse reads the stream line by line. Consecutive plain and
 * bullet lines are collected into currentText with bold, link and bullet spans. Any heading,
 * quote, image or link line first flushes that text as one TextItem, so items keep document order.
 * The collected text and pendingNewlines are shared between parse, appendStyled and flushText.
 */
package com.dradatro.android.results.features.nutritionguide.markdownparser;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;
import android.text.style.URLSpan;

import androidx.core.content.ContextCompat;

import com.dradatro.android.results.features.nutritionguide.markdownparser.content.ImageItem;
import com.dradatro.android.results.features.nutritionguide.markdownparser.content.LinkItem;
import com.dradatro.android.results.features.nutritionguide.markdownparser.content.QuoteItem;
import com.dradatro.android.results.features.nutritionguide.markdownparser.content.TextItem;
import com.dradatro.android.results.features.nutritionguide.markdownparser.span.CustomBulletSpan;
import com.dradatro.android.ui.spannabletext.Spanny;
import com.dradatro.android.zendesk.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class MarkdownParser {

    public final Context context;
    public final InputStream inputStream;
    /**
     * A raw list that mixes TextItem, QuoteItem, ImageItem and LinkItem in the order they appear
     * in the document.
     */
    public final ArrayList items = new ArrayList();
    public final int bulletColor;
    public Spanny currentText;
    /**
     * Collects one "\n" per blank line seen after text. They are emitted only when another text
     * line follows, so blank lines at the end of a paragraph are dropped.
     */
    public String pendingNewlines = "";

    public MarkdownParser(Context context, InputStream inputStream) {
        this.context = context;
        this.inputStream = inputStream;

        // The bullet color is resolved once from the primary color resource and reused for every
        // bullet span.
        int color = ContextCompat.getColor(context, R.color.primary);
        this.bulletColor = color;
    }

    /**
     * For "![alt](pic.png)" the alt is taken between '[' and the first ']' ("alt") and the source
     * between the next '(' and ')' ("pic.png"). Without any ']' both parts are empty, and without
     * the parentheses the source is empty.
     */
    public static ImageItem parseImage(String imageLine) {
        int firstBracketEnd = imageLine.indexOf("]");
        if (firstBracketEnd < 0) {
            return new ImageItem("", "");
        }
        String alt = imageLine.substring(imageLine.indexOf("[") + 1, firstBracketEnd);
        String srcFromStart = imageLine.substring(firstBracketEnd + 1);
        int srcStart = srcFromStart.indexOf("(") + 1;
        int srcEnd = srcFromStart.indexOf(")");
        String src = srcEnd < srcStart ? "" : srcFromStart.substring(srcStart, srcEnd);
        return new ImageItem(alt, src);
    }

    // Appends a line, bolding the range between the first and last emphasis marker
    // or turning an inline [name](url) into a link.
    public final void appendStyled(String text, Object... spans) {
        String marker = null;
        if (text != null) {
            // "**" is tested before "*", so a doubled marker is found as a whole and its start
            // offset points at the first star.
            for (String m : new String[]{"**", "*"}) {
                if (text.contains(m)) {
                    marker = m;
                    break;
                }
            }
        }

        if (marker != null) {
            int boldStart = currentText.length() + text.indexOf(marker);
            // Offsets are taken before the stars are removed; the end counts the characters before
            // the last marker that remain once all stars are removed, e.g. "a **b** c" gives start
            // 2, end 3, bolding "b" in "a b c".
            int boldEnd = currentText.length() + text.substring(0, text.lastIndexOf(marker)).replace("*", "").length();
            // When the markers enclose nothing, as in "a ** b", start equals end and the line is
            // appended with its stars kept.
            if (boldEnd > boldStart) {
                text = text.replace("*", "");
                currentText.appendWithSpans(text, spans);
                currentText.setSpan(new StyleSpan(Typeface.BOLD), boldStart, boldEnd, currentText.flags);
            } else {
                currentText.appendWithSpans(text, spans);
            }
        } else if (text.contains("[") && text.lastIndexOf("]") > text.indexOf("[")
                && text.indexOf("(", text.lastIndexOf("]")) >= 0
                && text.indexOf(")", text.indexOf("(", text.lastIndexOf("]"))) >= 0) {
            // For "see [site](u) now" this appends "see ", then "site" carrying only a URLSpan to
            // "u", then " now". The caller's spans are not applied to the link name.
            int urlNameStart = text.indexOf("[");
            int urlNameEnd = text.lastIndexOf("]");
            int urlSourceStart = text.indexOf("(", urlNameEnd);
            int urlSourceEnd = text.indexOf(")", urlSourceStart);
            String href = text.substring(urlSourceStart + 1, urlSourceEnd);

            currentText.appendWithSpans(text.substring(0, urlNameStart), spans);
            currentText.appendWithSpan(text.substring(urlNameStart + 1, urlNameEnd), new URLSpan(href));
            currentText.appendWithSpans(text.substring(urlSourceEnd + 1), spans);
        } else {
            currentText.appendWithSpans(text, spans);
        }
    }

    public final void flushText() {
        // Empty text is never emitted as an item, and pendingNewlines is cleared so gaps do not
        // carry into the next paragraph.
        if (currentText.length() > 0) {
            items.add(new TextItem(currentText, com.dradatro.android.results.lite.R.style.Nutrition_Text));
            currentText = new Spanny();
            pendingNewlines = "";
        }
    }

    // Reads the markdown line by line; returns null if reading fails.
    public final ArrayList parse() {
        // A fresh buffer is needed because appendStyled and flushText both read currentText.
        currentText = new Spanny();
        try (BufferedReader br = new BufferedReader(new InputStreamReader(inputStream))) {
            while (true) {
                String line = br.readLine();
                // At the end of the stream the last paragraph is flushed before items is returned.
                if (line == null) {
                    flushText();
                    return items;
                } else if (TextUtils.isEmpty(line)) {
                    // Blank lines before any text are ignored, so a paragraph never starts with
                    // newlines.
                    if (this.currentText.length() > 0) {
                        pendingNewlines = pendingNewlines + "\n";
                    }
                } else if (line.startsWith("#")) {
                    flushText();
                    parseHeading(line);
                } else if (line.startsWith("> ")) {
                    flushText();
                    // Every "> " and every straight or curly double quote is removed from the
                    // line, not only the leading marker.
                    String quoteText = line.replace("> ", "").replace("\"", "").replace("\u201d", "").replace("\u201c", "");
                    items.add(new QuoteItem(new Spanny(quoteText, new TextAppearanceSpan(context, com.dradatro.android.results.lite.R.style.TextAppearance_Nutrition_Quote))));
                } else if (line.startsWith("!")) {
                    flushText();
                    items.add(parseImage(line));
                } else if (line.startsWith("[")) {
                    flushText();

                    LinkItem link = new LinkItem();
                    String contentWithoutFirstBracket = line.substring(1);
                    link.image = parseImage(contentWithoutFirstBracket);
                    String contentWithoutFirstBracketAndImage = contentWithoutFirstBracket.substring(contentWithoutFirstBracket.lastIndexOf("]") + 1);
                    int urlStart = contentWithoutFirstBracketAndImage.indexOf("(") + 1;
                    int urlEnd = contentWithoutFirstBracketAndImage.lastIndexOf(")");
                    link.url = urlEnd < urlStart ? "" : contentWithoutFirstBracketAndImage.substring(urlStart, urlEnd);
                    items.add(link);
                } else {
                    // Lines are joined with the pending blank-line newlines plus one "\n", so "a",
                    // a blank line, then "b" yields "a\n\nb".
                    if (currentText.length() > 0) {
                        currentText.appendText(pendingNewlines);
                        pendingNewlines = "";
                        currentText.appendText("\n");
                    }
                    if (line.startsWith("- ")) {
                        Object[] spans = new Object[]{new CustomBulletSpan(context, 26, this.bulletColor)};
                        // replace removes every "- " in the line, not only the leading one, before
                        // the bullet span is applied.
                        appendStyled(line.replace("- ", "").trim(), spans);
                    } else {
                        appendStyled(line);
                    }
                }
            }
        } catch (IOException e) {
            // Closing the reader also closes the wrapped input stream, so the stream cannot be
            // read again after parse.
            return null;
        }
    }

    public final void parseHeading(String text) {
        String heading = text.replace("#", "").trim();
        TextItem item = null;
        // The longest prefix is checked first because a "####" line also starts with "###". Levels
        // two and three share the same header style. All '#' characters are stripped from the
        // heading, including any inside the text.
        if (text.startsWith("####")) {
            item = new TextItem(heading, com.dradatro.android.results.lite.R.style.Nutrition_Teaser);
        } else if (text.startsWith("###")) {
            item = new TextItem(heading, com.dradatro.android.results.lite.R.style.Nutrition_Header1);
        } else if (text.startsWith("##")) {
            item = new TextItem(heading, com.dradatro.android.results.lite.R.style.Nutrition_Header1);
        } else if (text.startsWith("#")){
            item = new TextItem(new Spanny(heading), com.dradatro.android.results.lite.R.style.Nutrition_Title);
        }

        if (item != null) {
            items.add(item);
        }
    }
}
