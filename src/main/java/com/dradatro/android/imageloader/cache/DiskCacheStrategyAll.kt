/*
 * A CacheStrategy implementation that declares no members or state of its own.
 */
package com.dradatro.android.imageloader.cache

public class DiskCacheStrategyAll : CacheStrategy
