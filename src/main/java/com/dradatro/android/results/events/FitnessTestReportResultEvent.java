package com.dradatro.android.results.events;

import com.dradatro.android.results.data.FitnessTestResult;

/**
 * This event carries the result of a finished fitness test.
 */
public class FitnessTestReportResultEvent
{
    /**
     * Public and not final, so any holder of the event can replace it.
     */
    public FitnessTestResult result;

    public FitnessTestReportResultEvent(FitnessTestResult result)
    {
        this.result = result;
    }
}
