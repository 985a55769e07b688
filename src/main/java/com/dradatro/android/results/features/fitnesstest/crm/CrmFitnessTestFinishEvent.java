/*
 * CRM event with action "fitness_test_finish" and no parameters, since getParameters returns null.
 */
package com.dradatro.android.results.features.fitnesstest.crm;

import com.dradatro.android.crm.CrmEvent;

import java.util.Map;

public class CrmFitnessTestFinishEvent extends CrmEvent {
    @Override
    public final String getAction() {
        return "fitness_test_finish";
    }

    @Override
    public final Map<String, Object> getParameters() {
        return null;
    }
}
