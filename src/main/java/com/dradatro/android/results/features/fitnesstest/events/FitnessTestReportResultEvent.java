/*
 * An event that hands a FitnessTestResult to listeners through a public, mutable field.
 */
package com.dradatro.android.results.features.fitnesstest.events;

import com.dradatro.android.results.features.fitnesstest.data.FitnessTestResult;

public class FitnessTestReportResultEvent {
    public FitnessTestResult result;

    public FitnessTestReportResultEvent(FitnessTestResult result) {
        this.result = result;
    }
}
