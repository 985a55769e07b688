/*
 * Turns line-oriented markdown read from a stream into an ordered list of content items: headings,
 * quotes, images, image links and runs of styled body text. parse() reads one line at a time and
 * picks a handler from the line's prefix. Consecutive body lines collect in the shared currentText
 * buffer. Each block line first flushes that buffer into a TextItem, so items keep source order.
 * Blank lines are held in pendingNewlines and written only before the next body line. Body lines
 * pass through appendFormattedText for bold or inline link spans, and "- " lines also get a bullet
 * span.
 */
package com.dradatro.android.results.markdownparser;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;
import android.text.style.URLSpan;

import com.dradatro.android.common.R;
import com.dradatro.android.results.markdownparser.content.ContentItem;
import com.dradatro.android.results.markdownparser.content.ImageItem;
import com.dradatro.android.results.markdownparser.content.LinkItem;
import com.dradatro.android.results.markdownparser.content.QuoteItem;
import com.dradatro.android.results.markdownparser.content.TextItem;
import com.dradatro.android.results.markdownparser.span.CustomBulletSpan;
import com.dradatro.android.ui.spannabletext.Spanny;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class MarkdownParser {
    /**
     * Used to build quote and bullet spans and to resolve the bullet color.
     */
    final Context context;
    /**
     * Body lines not yet emitted; parse creates it and flushText replaces it after each emit.
     */
    Spanny currentText;
    final int bulletColor;

    /**
     * Output in source order; parse returns this same list, not a copy.
     */
    final List<ContentItem> items = new ArrayList();
    /**
     * Newlines from blank lines seen while body text is buffered, written out only when another
     * body line follows.
     */
    String pendingNewlines = "";
    BufferedReader reader;

    /**
     * Nothing is read here; all reading from the wrapped stream happens in parse.
     */
    public MarkdownParser(Context context, InputStream inputStream) {
        this.context = context;
        this.reader = new BufferedReader(
                new InputStreamReader(
                        inputStream));
        this.bulletColor = ContextCompat.getColor(context, R.color.green);
    }

    /**
     * Expects the form "![alt](url)". The alt text runs from the first '[' to the first ']'. The
     * url runs between the first '(' and ')' after that bracket. A missing bracket throws
     * StringIndexOutOfBoundsException; a missing parenthesis gives an empty url.
     */
    private static ImageItem parseImage(String line) {
        int closingBracket = line.indexOf("]");
        String altText = line.substring(line.indexOf("[") + 1,
                closingBracket);
        String rest = line.substring(closingBracket + 1);
        int openParen = rest.indexOf("(") + 1;
        int closeParen = rest.indexOf(")");
        // For "![a](u)", rest is "(u)", so openParen is 1 and closeParen is 2, and the url is "u";
        // with no ')' closeParen is -1 and the url is empty.
        String url = closeParen < openParen ? "" : rest.substring(openParen,
                closeParen);
        return new ImageItem(altText, url);
    }

    /**
     * Emits the buffered body text as one TextItem with a fixed style and starts a fresh buffer;
     * an empty buffer is left alone. Every block line calls this first, so body text stays ahead
     * of that block in items.
     */
    private void flushText() {
        if (this.currentText.length() > 0) {
            this.items.add(new TextItem(this.currentText, 2131624287));
            this.currentText = new Spanny();
            // Blank lines before a block are dropped rather than carried into the next text run.
            this.pendingNewlines = "";
        }
    }

    /**
     * Returns "**" if the line contains it, else "*" if present, else null; a null line gives
     * null.
     */
    private static String findEmphasisMarker(String line) {
        if (line == null) {
            return null;
        }

        // the longer marker is checked first so that "**" is not taken for "*"
        String[] markers = {"**", "*"};
        for (int i = 0; i < markers.length; i++) {
            String marker = markers[i];
            if (line.contains(marker)) {
                return marker;
            }
        }
        return null;
    }

    /**
     * A line gets only one kind of inline markup, and emphasis wins over links. Offsets are
     * absolute positions in currentText. For "a **b** c" the first marker is at 2, and the text
     * before the last marker is "a b" once stars are removed, giving 3. Bold covers [2, 3), which
     * is "b" in the stripped "a b c".
     */
    private void appendFormattedText(String line, Object... spans) {
        String marker = findEmphasisMarker(line);
        int indexOf, lastIndexOf;
        if (marker != null) {
            indexOf = this.currentText.length() + line.indexOf(marker);
            lastIndexOf = this.currentText.length() + line.substring(0,
                    line.lastIndexOf(marker)).replace("*", "").length();
            // A lone marker fails this test. For "a*b" both offsets come to the buffer length plus
            // 1, so the line is appended as is, star included.
            if (lastIndexOf > indexOf) {
                // Every star is stripped from the appended text, not only the matched pair.
                this.currentText.appendWithSpans(line.replace("*",
                        ""), spans);
                Spanny spanny = this.currentText;
                spanny.setSpan(new StyleSpan(Typeface.BOLD),
                        indexOf,
                        lastIndexOf,
                        spanny.spanFlag);
            } else {
                this.currentText.appendWithSpans(line,
                        spans);
            }
            return;
        } else if (line.contains("[") && line.lastIndexOf("]") > line.indexOf("[")
                && line.indexOf("(", line.lastIndexOf("]")) >= 0
                && line.indexOf(")", line.indexOf("(", line.lastIndexOf("]"))) >= 0) {
            // Reached only when a '[' has a later ']', a '(' follows the last ']' and a ')'
            // follows that. For "see [site](u) now", '[' is at 4, ']' at 9, '(' at 10 and ')' at
            // 12, giving url "u" and link text "site".
            indexOf = line.indexOf("[");
            lastIndexOf = line.lastIndexOf("]");
            int openParen = line.indexOf("(", lastIndexOf);
            int closeParen = line.indexOf(")", openParen);
            URLSpan urlSpan = new URLSpan(line.substring(openParen + 1,
                    closeParen));
            // Text before '[' and after ')' gets the caller's spans. The link text is added with
            // appendText and then covered by the URLSpan over exactly its own characters at the
            // buffer end.
            this.currentText.appendWithSpans(line.substring(0,
                    indexOf),
                    spans);
            Spanny spanny = this.currentText;
            // Everything from the first '[' to the last ']' becomes link text, so each line is
            // treated as holding one bracket pair.
            String linkText = line.substring(indexOf + 1,
                    lastIndexOf);
            spanny.appendText(linkText);
            spanny.setSpan(urlSpan,
                    spanny.length() - linkText.length(),
                    spanny.length(),
                    spanny.spanFlag);
            this.currentText.appendWithSpans(line.substring(closeParen + 1),
                    spans);
            return;
        } else {
            this.currentText.appendWithSpans(line,
                    spans);
            return;
        }
    }

    /**
     * Lines are tested in this order: blank, '#', "> ", '!', '['. Anything else is body text.
     */
    public final List<ContentItem> parse() {
        this.currentText = new Spanny();
        try {
            while (true) {
                String readLine = this.reader.readLine();
                if (readLine == null) {
                    break;
                } else if (TextUtils.isEmpty(readLine)) {
                    if (this.currentText.length() > 0) {
                        this.pendingNewlines = String.format("%s\n",
                                this.pendingNewlines);
                    }
                } else if (readLine.startsWith("#")) {
                    int styleRes;
                    flushText();
                    // Every '#' is removed, including any inside the title, and then surrounding
                    // spaces are trimmed.
                    String title = readLine.replace("#",
                            "").trim();
                    // Longer prefixes are tested first so that "###" is not taken as "#"; five or
                    // more hashes fall into the "####" case.
                    if (readLine.startsWith("####")) {
                        styleRes = 2131624286;
                    } else if (readLine.startsWith("###")) {
                        styleRes = 2131624285;
                    } else if (readLine.startsWith("##")) {
                        styleRes = 2131624284;
                    } else if (readLine.startsWith("#")) {
                        styleRes = 2131624288;
                    } else {
                        styleRes = -1;
                    }
                    if (styleRes != -1) {
                        this.items.add(new TextItem(title,
                                styleRes));
                    }
                } else if (readLine.startsWith("> ")) {
                    flushText();
                    // Removes each "> " anywhere in the line, plus straight and curly double
                    // quotes.
                    readLine = readLine.replace("> ",
                            "").replace("\"",
                            "").replace("\u201d",
                            "").replace("\u201c",
                            "");
                    this.items.add(new QuoteItem(new Spanny(readLine,
                            new TextAppearanceSpan(this.context,
                                    2131624445))));
                } else if (readLine.startsWith("!")) {
                    flushText();
                    this.items.add(parseImage(readLine));
                } else if (readLine.startsWith("[")) {
                    flushText();
                    // A line starting with '[' is read as an image inside a link, such as
                    // "[![alt](img)](url)". Once the '[' is dropped, the image parses to alt "alt"
                    // and url "img". The part after the last ']' is "(url)", and urlStart 1 and
                    // urlEnd 4 give "url".
                    LinkItem linkItem = new LinkItem();
                    String substring = readLine.substring(1);
                    linkItem.image = parseImage(substring);
                    substring = substring.substring(substring.lastIndexOf("]") + 1);
                    int urlStart = substring.indexOf("(") + 1;
                    int urlEnd = substring.lastIndexOf(")");
                    linkItem.url = urlEnd < urlStart ? "" : substring.substring(urlStart,
                            urlEnd);
                    this.items.add(linkItem);
                } else {
                    // Before a body line joins buffered text, the stored blank lines and one
                    // newline are added, so two blank lines between body lines give three line
                    // breaks.
                    if (this.currentText.length() > 0) {
                        this.currentText.appendText(this.pendingNewlines);
                        this.pendingNewlines = "";
                        this.currentText.appendText("\n");
                    }
                    if (readLine.startsWith("- ")) {
                        // Every "- " in the line is removed, not only the leading one, before the
                        // line is trimmed.
                        readLine = readLine.replace("- ",
                                "").trim();
                        Object[] bulletSpans = new Object[1];
                        // The indent of 26 plus the bullet diameter sets the leading margin of the
                        // bulleted line.
                        bulletSpans[0] = new CustomBulletSpan(this.context,
                                26,
                                this.bulletColor);
                        appendFormattedText(readLine,
                                bulletSpans);
                    } else {
                        appendFormattedText(readLine,
                                new Object[0]);
                    }
                }
            }
            // A final flush so body text at the end of the input is not lost.
            flushText();
            return this.items;
        } catch (IOException e) {
            // A read failure returns null instead of the items parsed so far.
            return null;
        }
    }
}
