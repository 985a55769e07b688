/*
 * Puts the given training plan mode string, unchanged and unchecked, under the tp_current_status
 * key.
 */
package com.dradatro.android.results.crm.attributes;

import com.dradatro.android.crm.CrmAttributes;

public class CrmTrainingPlanCurrentStatusAttributes extends CrmAttributes {
    public CrmTrainingPlanCurrentStatusAttributes(String mode) {
        attributes.put("tp_current_status", mode);
    }
}
