/*
 * A CacheStrategy that carries one caller-supplied string, exposed read-only as message.
 */
package com.dradatro.android.imageloader.cache

public class SignatureCache(public val message: String) : CacheStrategy
