/*
 * Extends TraceData with an average step frequency, a maximum step frequency and a step total, all
 * boxed integers that stay null until set.
 */
package at.dradatro.server.comm.resources.data.sportsession.part;

public class StepTraceData extends TraceData {

    private Integer avgStepFrequency;
    private Integer maxStepFrequency;
    private Integer totalSteps;

    public Integer getAvgStepFrequency()
    {
        return avgStepFrequency;
    }

    public Integer getMaxStepFrequency()
    {
        return maxStepFrequency;
    }

    public Integer getTotalSteps()
    {
        return totalSteps;
    }

    public void setAvgStepFrequency(Integer avgStepFrequency)
    {
        this.avgStepFrequency = avgStepFrequency;
    }

    public void setMaxStepFrequency(Integer maxStepFrequency)
    {
        this.maxStepFrequency = maxStepFrequency;
    }

    public void setTotalSteps(Integer totalSteps)
    {
        this.totalSteps = totalSteps;
    }

    @Override
    public String toString() {
        return "StepTraceData [avgStepFrequency=" + avgStepFrequency + ", maxStepFrequency=" + maxStepFrequency + ", totalSteps=" + totalSteps + "]";
    }
}
