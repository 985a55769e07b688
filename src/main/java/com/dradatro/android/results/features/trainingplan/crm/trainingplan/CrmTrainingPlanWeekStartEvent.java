/*
 * CRM event with the action training_plan_week_start, whose parameters the parent builds from the
 * given training plan id. The no-argument constructor uses id 0.
 */
package com.dradatro.android.results.features.trainingplan.crm.trainingplan;

public class CrmTrainingPlanWeekStartEvent extends CrmTrainingPlanEvent {
    protected CrmTrainingPlanWeekStartEvent() {
        super(0);
    }

    public CrmTrainingPlanWeekStartEvent(long trainingPlanId) {
        super(trainingPlanId);
    }

    @Override // com.dradatro.android.crm.CrmEvent
    public final String getAction() {
        return "training_plan_week_start";
    }
}
