/*
 * Image parsed from markdown: its alt text and url, either of which may be empty.
 */
package com.dradatro.android.results.markdownparser.content;

public class ImageItem implements ContentItem {
    public String altText;
    public String url;

    public ImageItem(String altText, String url) {
        this.altText = altText;
        this.url = url;
    }
}
