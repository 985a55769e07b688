/*
 * Puts one timestamp, formatted by the shared formatTimestamp helper, under the
 * fitness_test_scheduled_at key.
 */
package com.dradatro.android.results.crm.attributes;

import com.dradatro.android.crm.CrmAttributes;

/**
 * Save the fitness_test_scheduled_at attribute, as a CRM attribute.
 *
 */
public class CrmFitnessTestScheduledAtAttributes extends CrmAttributes {

    /**
     * Any long, including 0, is passed straight to formatTimestamp without a check.
     */
    public CrmFitnessTestScheduledAtAttributes(long fitnessTestScheduledTimestamp) {
        attributes.put("fitness_test_scheduled_at", CrmAttributes.Companion.formatTimestamp(fitnessTestScheduledTimestamp));
    }
}
