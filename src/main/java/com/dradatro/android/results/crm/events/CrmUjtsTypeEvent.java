/*
 * Emits a CRM event whose action name is the current upselling journey type itself, with no
 * parameters.
 */
package com.dradatro.android.results.crm.events;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dradatro.android.crm.CrmEvent;
import com.dradatro.android.results.crm.ResultsCrmUtil;

import java.util.Map;

public class CrmUjtsTypeEvent extends CrmEvent
{
    /**
     * {@inheritDoc}
     */
    @NonNull
    @Override
    public final String getAction()
    {
        // Concatenating with an empty string turns the journey type into its text form, whatever
        // its type.
        return "" + ResultsCrmUtil.getUpsellingJourneyType();
    }

    /**
     * {@inheritDoc}
     */
    @Nullable
    @Override
    public final Map<String, Object> getParameters()
    {
        return null;
    }
}
