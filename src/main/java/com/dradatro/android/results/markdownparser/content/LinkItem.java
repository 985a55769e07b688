/*
 * An image that links to a url; both fields are set after construction.
 */
package com.dradatro.android.results.markdownparser.content;

public class LinkItem implements ContentItem {
    public ImageItem image;
    public String url;
}
