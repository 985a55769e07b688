/*
 * Event object that wraps one AssessmentTestResult, set in the constructor and read back through
 * getResult.
 */
package com.dradatro.android.results.events;

import com.dradatro.android.results.data.AssessmentTestResult;

public class AssessmentTestReportResultEvent {

    AssessmentTestResult result;

    public AssessmentTestReportResultEvent(AssessmentTestResult result) {
        this.result = result;
    }

    public AssessmentTestResult getResult() {
        return result;
    }
}
