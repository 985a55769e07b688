/*
 * Collects six IncludeTraceData options, one each for the cadence, elevation, GPS, heart rate,
 * speed and step traces, each with its own getter and setter. A field that was never set stays
 * null. Code reading an option therefore has to tell a null option apart from one whose include
 * flag is false or null.
 */
package at.dradatro.server.comm.resources.data.sportsession.v2;

import at.dradatro.server.comm.resources.data.sportsession.part.IncludeTraceData;

public class RunSessionDetailRequest {

    private IncludeTraceData includeCadenceTrace;
    private IncludeTraceData includeElevationTrace;
    private IncludeTraceData includeGpsTrace;
    private IncludeTraceData includeHeartRateTrace;
    private IncludeTraceData includeSpeedTrace;
    private IncludeTraceData includeStepTrace;

    /**
     * Returns the stored object itself, so changing its include flag or version also changes this
     * request.
     */
    public IncludeTraceData getIncludeCadenceTrace()
    {
        return includeCadenceTrace;
    }

    public IncludeTraceData getIncludeElevationTrace()
    {
        return includeElevationTrace;
    }

    public IncludeTraceData getIncludeGpsTrace()
    {
        return includeGpsTrace;
    }

    public IncludeTraceData getIncludeHeartRateTrace()
    {
        return includeHeartRateTrace;
    }

    public IncludeTraceData getIncludeSpeedTrace()
    {
        return includeSpeedTrace;
    }

    public IncludeTraceData getIncludeStepTrace()
    {
        return includeStepTrace;
    }

    public void setIncludeCadenceTrace(IncludeTraceData includeCadenceTrace)
    {
        this.includeCadenceTrace = includeCadenceTrace;
    }

    public void setIncludeElevationTrace(IncludeTraceData includeElevationTrace)
    {
        this.includeElevationTrace = includeElevationTrace;
    }

    public void setIncludeGpsTrace(IncludeTraceData includeGpsTrace)
    {
        this.includeGpsTrace = includeGpsTrace;
    }

    public void setIncludeHeartRateTrace(IncludeTraceData includeHeartRateTrace)
    {
        this.includeHeartRateTrace = includeHeartRateTrace;
    }

    public void setIncludeSpeedTrace(IncludeTraceData includeSpeedTrace)
    {
        this.includeSpeedTrace = includeSpeedTrace;
    }

    public void setIncludeStepTrace(IncludeTraceData includeStepTrace)
    {
        this.includeStepTrace = includeStepTrace;
    }

    /**
     * Lists the options in the order GPS, heart rate, step, cadence, speed, elevation rather than
     * field order, with no space after the commas; each option prints through
     * IncludeTraceData.toString or as null.
     */
    @Override
    public String toString() {
        return "RunSessionDetailRequest [includeGpsTrace=" + (includeGpsTrace != null ? includeGpsTrace.toString() : "null") + ",includeHeartRateTrace=" + (includeHeartRateTrace != null ? includeHeartRateTrace.toString() : "null") + ",includeStepTrace=" + (includeStepTrace != null ? includeStepTrace.toString() : "null") + ",includeCadenceTrace=" + (includeCadenceTrace != null ? includeCadenceTrace.toString() : "null")
                + ",includeSpeedTrace=" + (includeSpeedTrace != null ? includeSpeedTrace.toString() : "null") + ",includeElevationTrace=" + (includeElevationTrace != null ? includeElevationTrace.toString() : "null") + "]";
    }
}
