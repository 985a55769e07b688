/*
 * Sealed root with no members, so every kind of profile info must subclass it within this package
 * and module.
 */
package com.dradatro.android.adidascommunity.info

sealed class ARProfileInfo
