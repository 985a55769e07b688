/*
 * Marker CacheStrategy with no members, adding no behavior of its own.
 */
package com.dradatro.android.imageloader.cache;

public final class DiskCacheStrategyNone implements CacheStrategy {
}
