package com.dradatro.android.results.features.nutritionguide.markdownparser.content;

/**
 * Link item containing link that goes to an image.
 */
public class LinkItem implements ContentItem
{
    /**
     * Mutable and unset by default; both stay null until assigned.
     */
    public String url;
    public ImageItem image;
}
