/*
 * Wraps a single status string as the tp_current_status CRM attribute, stored exactly as given.
 */
package com.dradatro.android.results.features.trainingplan.crm;

import com.dradatro.android.crm.CrmAttributes;

public class CrmTrainingPlanCurrentStatusAttributes extends CrmAttributes {
    public CrmTrainingPlanCurrentStatusAttributes(String status) {
        this.attributes.put("tp_current_status", status);
    }
}
