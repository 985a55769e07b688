/*
 * Common type for every item the markdown parser emits; it declares no methods.
 */
package com.dradatro.android.results.markdownparser.content;

public interface ContentItem {
}
