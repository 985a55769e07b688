/*
 * Declares a final CacheStrategy implementation with an empty body and no members of its own.
 */
package com.dradatro.android.imageloader.cache;

public final class DiskCacheStrategyResource implements CacheStrategy {
}
