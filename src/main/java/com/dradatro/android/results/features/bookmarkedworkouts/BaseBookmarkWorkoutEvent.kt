/*
 * Empty abstract root for bookmark workout events; subclasses carry all data.
 */
package com.dradatro.android.results.features.bookmarkedworkouts

abstract class BaseBookmarkWorkoutEvent
