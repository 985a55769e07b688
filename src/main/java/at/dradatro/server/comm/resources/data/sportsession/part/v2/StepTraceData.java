/*
 * Step data built on AvgMaxTraceData rather than TraceData, adding a step length and a step total;
 * RunSessionUploadRequest uses this class for its step rate.
 */
package at.dradatro.server.comm.resources.data.sportsession.part.v2;

import at.dradatro.server.comm.resources.data.sportsession.part.AvgMaxTraceData;

public class StepTraceData extends AvgMaxTraceData {

    private Integer stepLength;
    private Integer totalSteps;

    public Integer getStepLength() {
        return stepLength;
    }

    public Integer getTotalSteps()
    {
        return totalSteps;
    }

    public void setStepLength(Integer stepLength) {
        this.stepLength = stepLength;
    }

    public void setTotalSteps(Integer totalSteps)
    {
        this.totalSteps = totalSteps;
    }

    /**
     * Labelled StepTraceDataV2; stepLength is not printed.
     */
    @Override
    public String toString() {
        return "StepTraceDataV2 [totalSteps=" + totalSteps + ", toString()=" + super.toString() + "]";
    }
}
