/*
 * Lists the subscription products, each with a duration in months, a standard and an exception
 * store id, tracking and display labels, and a trial flag. As a Sku, each entry reports its
 * tracking name as skuId and its month count as priority. The companion maps between entries and
 * store ids.
 */
package com.dradatro.android.results.purchase.data

import com.dradatro.android.dynamicpaywall.config.Sku

enum class SkuType(
    val months: Int,
    val standardSkuId: String,
    val exceptionSkuId: String,
    val trackingName: String,
    val durationCode: String,
    val displayName: String,
    val isTrial: Boolean
) : Sku {
    ONE_MONTH(
        months = 1,
        standardSkuId = "com.dradatro.android.results.lite.gold_1month_standard_rtpt3",
        exceptionSkuId = "com.dradatro.android.results.lite.gold_1month_exception_rtpt3",
        trackingName = "one_month_rtpt3",
        durationCode = "1m",
        displayName = "Sub_1_Month",
        isTrial = false
    ),
    THREE_MONTHS(
        months = 3,
        standardSkuId = "com.dradatro.android.results.lite.gold_3months_standard_rtpt3",
        exceptionSkuId = "com.dradatro.android.results.lite.gold_3months_exception_rtpt3",
        trackingName = "three_month_rtpt3",
        durationCode = "3m",
        displayName = "Sub_3_Month",
        isTrial = false
    ),
    SIX_MONTHS(
        months = 6,
        standardSkuId = "com.dradatro.android.results.lite.gold_6months_standard_rtpt3",
        exceptionSkuId = "com.dradatro.android.results.lite.gold_6months_exception_rtpt3",
        trackingName = "six_month_rtpt3",
        durationCode = "6m",
        displayName = "Sub_6_Month",
        isTrial = false
    ),
    ONE_YEAR(
        months = 12,
        standardSkuId = "com.dradatro.android.results.lite.gold_1year_standard_rtpt3",
        exceptionSkuId = "com.dradatro.android.results.lite.gold_1year_exception_rtpt3",
        trackingName = "one_year_rtpt3",
        durationCode = "12m",
        displayName = "Sub_12_Month",
        isTrial = false
    ),
    /**
     * Shares months and displayName with ONE_YEAR; its durationCode and store ids set it apart.
     */
    ONE_YEAR_DISCOUNTED(
        months = 12,
        standardSkuId = "com.dradatro.android.results.lite.gold_1year_standard_rtpt4",
        exceptionSkuId = "com.dradatro.android.results.lite.gold_1year_exception_rtpt4",
        trackingName = "one_year_rtpt4",
        durationCode = "12m_discount",
        displayName = "Sub_12_Month",
        isTrial = false
    ),
    /**
     * Differs from ONE_YEAR in store ids, tracking name and isTrial, but has the same
     * durationCode.
     */
    TRIAL_ONE_YEAR(
        months = 12,
        standardSkuId = "com.dradatro.android.results.lite.gold_1year_standard_rtpt6",
        exceptionSkuId = "com.dradatro.android.results.lite.gold_1year_exception_rtpt6",
        trackingName = "one_year_rtpt6",
        durationCode = "12m",
        displayName = "Sub_12_Month",
        isTrial = true
    ),
    TRIAL_ONE_YEAR_DISCOUNTED(
        months = 12,
        standardSkuId = "com.dradatro.android.results.lite.gold_1year_standard_rtpt7",
        exceptionSkuId = "com.dradatro.android.results.lite.gold_1year_exception_rtpt7",
        trackingName = "one_year_rtpt7",
        durationCode = "12m_discount",
        displayName = "Sub_12_Month",
        isTrial = true
    );

    /**
     * skuId is the tracking name, not a store id; store ids map back to an entry only through
     * fromSkuId.
     */
    override val skuId: String get() = trackingName

    /**
     * Priority equals months, so the four yearly entries all tie at 12 and ONE_MONTH, at 1, ranks
     * lowest.
     */
    override val priority: Int get() = months

    companion object {
        /**
         * Yields two ids per entry, standard then exception, in declaration order, which gives 14
         * ids for the seven entries.
         */
        fun getAllSkuIds(): Array<String> = values().flatMap {
            listOf(it.standardSkuId, it.exceptionSkuId)
        }.toTypedArray()

        /**
         * Matches either store id of an entry and returns the first hit, or null when no entry
         * carries the given id.
         */
        fun fromSkuId(sku: String): SkuType? {
            return values().firstOrNull {
                it.exceptionSkuId == sku || it.standardSkuId == sku
            }
        }
    }
}
