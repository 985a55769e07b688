/*
 * Holds one weekly feedback answer under tp_last_week_feedback; WeeklyFeedbackFragment sends
 * too_easy, hard, just_right or too_hard.
 */
package com.dradatro.android.results.features.trainingplan.crm;

import com.dradatro.android.crm.CrmAttributes;

public class CrmTrainingPlanLastWeekFeedbackAttributes extends CrmAttributes {
    public CrmTrainingPlanLastWeekFeedbackAttributes(String feedback) {
        this.attributes.put("tp_last_week_feedback", feedback);
    }
}
