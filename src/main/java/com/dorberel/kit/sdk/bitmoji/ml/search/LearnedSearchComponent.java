/*
 * Component interface that hands a SearchEngine instance to its consumers.
 */
package com.dorberel.kit.sdk.bitmoji.ml.search;

import com.dorberel.kit.sdk.bitmoji.search.SearchEngine;

public interface LearnedSearchComponent {
    SearchEngine searchEngine();
}
