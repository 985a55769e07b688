package com.dradatro.android.network.newsfeed.data

import com.dradatro.android.network.base.data.Meta

/**
 * This class represents an Object that contains a count variable.
 */
internal data class CountMeta(val count: Int) : Meta()
