package com.dradatro.android.imageloader.cache

/**
 * A caching rule of an image request; GlideLoader applies each by its type.
 */
interface CacheStrategy
