package com.dradatro.android.results.features.nutritionguide.markdownparser.content;

/**
 * Marker interface for any kind of content item (i.e text, image).
 */
public interface ContentItem
{
}
