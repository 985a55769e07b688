/*
 * CRM attributes that store the fitness test's scheduled moment, formatted as a date value, under
 * the "fitness_test_scheduled_at" key.
 */
package com.dradatro.android.results.features.fitnesstest.crm;

import com.dradatro.android.crm.CrmAttributes;

public class CrmFitnessTestScheduledAtAttributes extends CrmAttributes {
    public CrmFitnessTestScheduledAtAttributes(long fitnessTestScheduledAt) {
        String key = "fitness_test_scheduled_at";
        Object value = CrmAttributes.Companion.formatDateValue(fitnessTestScheduledAt);
        attributes.put(key, value);
    }
}
