package com.dradatro.android.gold.util

object GoldConstants {
    /**
     * Countries (ISO 3166 alpha-2, upper case) whose users are offered the exception SKUs. The
     * app's list is not part of the sources, so none is listed and every user gets the standard
     * SKUs.
     */
    @JvmField
    val GOLD_COUNTRIES: List<String> = emptyList()
}
