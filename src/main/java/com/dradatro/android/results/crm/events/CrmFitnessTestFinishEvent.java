/*
 * Describes the fitness-test-finish CRM event: a fixed action name and no parameters, so it
 * carries nothing beyond the action itself.
 */
package com.dradatro.android.results.crm.events;

import android.support.annotation.NonNull;

import com.dradatro.android.crm.CrmEvent;

import java.util.Map;

public class CrmFitnessTestFinishEvent extends CrmEvent
{
    /**
     * Constructor.
     */
    public CrmFitnessTestFinishEvent()
    {
    }

    /**
     * {@inheritDoc}
     */
    @NonNull
    @Override
    public final String getAction()
    {
        return "fitness_test_finish";
    }

    /**
     * Returns null rather than an empty map, since this event has no parameters.
     */
    @Override
    public final Map<String, Object> getParameters()
    {
        return null;
    }
}
