package com.dradatro.android.results.crm.attributes;

import com.dradatro.android.crm.CrmAttributes;
import com.dradatro.android.results.util.ResultsApptimizeUtil;

/**
 * Save the one year discount active until attribute, as a CRM attribute.
 *
 */
public class CrmOneYearDiscountActiveUntilAttributes extends CrmAttributes {

    public CrmOneYearDiscountActiveUntilAttributes() {
        // The value is stored as returned, without formatTimestamp, unlike the other date
        // attributes.
        attributes.put("premium_test_oneyear_active_until", ResultsApptimizeUtil.getOneYearDiscountActiveUntil());
    }
}
