package com.dradatro.android.network.appendix.util

import com.dradatro.android.network.base.data.links.Links

/**
 * The url of the link [name]; null without links or without that link.
 */
fun Links?.getLink(name: String): String? = this?.getLinkUrl(name)

fun Links?.getLinkUrl(name: String): String? = this?.getLinkUrl(name)
