/*
 * Predicate object that matches options by label alone, so different options sharing a label count
 * as equal.
 */
package com.dradatro.android.challenges.marketing.viewmodel

import com.dradatro.android.events.data.challenge.MarketingOption

class MarketingOptionMatcher(val option: MarketingOption) : (MarketingOption) -> Boolean {
    override fun invoke(other: MarketingOption): Boolean {
        return other.label == option.label
    }

}
