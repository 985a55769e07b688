/*
 * Holds the single shared instance that NewsFeedFragment's static initializer assigns as the
 * ContentLib delegate.
 */
package com.dradatro.android.results.features.newsfeed;

import com.dradatro.android.common.util.content.ContentInterface;
import com.dradatro.android.content.util.commons.ContentFunctions;

public final class ResultsContentFunctions extends ContentFunctions implements ContentInterface {
    public static final ResultsContentFunctions instance = new ResultsContentFunctions();
}
