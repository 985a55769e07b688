/*
 * Declares an empty final class with no fields or methods.
 */
package com.dradatro.android.network.newsfeed.data;

public final class NewsFeedStructureKt {}
