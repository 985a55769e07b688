/*
 * Declares an empty interface with no members or behavior of its own.
 */
package com.dradatro.android.adidascommunity.config

interface AdidasCommunityConfig
