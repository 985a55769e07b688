/*
 * Builds a CRM attribute set holding a single value: the time in milliseconds until which the
 * one-year premium discount is active.
 */
package com.dradatro.android.results.features.upselling.crm;

import com.dradatro.android.crm.CrmAttributes;
import com.dradatro.android.results.util.ResultsApptimizeUtil;

public class CrmOneYearDiscountActiveUntilAttributes extends CrmAttributes {

    public CrmOneYearDiscountActiveUntilAttributes() {
        // Read once at construction, so an existing instance keeps the value it saw at that
        // moment.
        attributes.put("premium_test_oneyear_active_until", ResultsApptimizeUtil.getOneYearPremiumDiscountActiveUntilMillis());
    }
}
