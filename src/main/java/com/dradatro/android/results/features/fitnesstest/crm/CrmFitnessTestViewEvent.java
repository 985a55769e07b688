/*
 * A CRM event marking a fitness test view. It has a fixed name and returns null as its data, so it
 * carries no payload.
 */
package com.dradatro.android.results.features.fitnesstest.crm;

import android.support.annotation.NonNull;

import com.dradatro.android.crm.CrmEvent;

import java.util.Map;

public class CrmFitnessTestViewEvent extends CrmEvent {

    @NonNull
    @Override
    public final String getEventName() {
        return "fitness_test_view";
    }

    @Override
    public final Map<String, Object> getEventData() {
        return null;
    }
}
