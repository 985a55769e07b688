/*
 * Puts the given feedback string, unchanged, under the tp_last_week_feedback key as a CRM
 * attribute.
 */
package com.dradatro.android.results.crm.attributes;

import com.dradatro.android.crm.CrmAttributes;

public class CrmTrainingPlanLastWeekFeedbackAttributes extends CrmAttributes {
    public CrmTrainingPlanLastWeekFeedbackAttributes(String feedback) {
        attributes.put("tp_last_week_feedback", feedback);
    }
}
