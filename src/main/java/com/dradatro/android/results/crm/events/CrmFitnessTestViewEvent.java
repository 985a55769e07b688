/*
 * Defines the CRM event sent when a fitness test is viewed, with a constant action and no
 * parameters.
 */
package com.dradatro.android.results.crm.events;

import android.support.annotation.NonNull;

import com.dradatro.android.crm.CrmEvent;

import java.util.Map;

public class CrmFitnessTestViewEvent extends CrmEvent
{
    /**
     * Constructor.
     */
    public CrmFitnessTestViewEvent()
    {
    }

    /**
     * {@inheritDoc}
     */
    @NonNull
    @Override
    public final String getAction()
    {
        return "fitness_test_view";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final Map<String, Object> getParameters()
    {
        // Null signals that no parameters go with this event.
        return null;
    }
}
