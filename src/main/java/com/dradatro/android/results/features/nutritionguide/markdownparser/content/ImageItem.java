/*
 * Immutable content item holding an image address and its alternative text, both fixed at
 * construction.
 */
package com.dradatro.android.results.features.nutritionguide.markdownparser.content;

/**
 * Image item containing the image url.
 */
public class ImageItem implements ContentItem
{
    public final String url;
    public final String altText;

    public ImageItem(String url, String altText)
    {
        this.url = url;
        this.altText = altText;
    }
}
