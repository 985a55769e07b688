/*
 * Describes the CRM event named training_plan_status_change, carrying the new status alongside the
 * plan id held by the superclass.
 */
package com.dradatro.android.results.features.trainingplan.crm.trainingplan;

import java.util.HashMap;
import java.util.Map;

public class CrmTrainingPlanStatusChangeEvent extends CrmTrainingPlanEvent {
    public final String status;

    public CrmTrainingPlanStatusChangeEvent(String status, long planId) {
        super(planId);
        this.status = status;
    }

    @Override
    public String getEventName() {
        return "training_plan_status_change";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        // Only status goes into this map; planId is handed to the superclass constructor instead.
        params.put("status", status);
        return params;
    }
}
