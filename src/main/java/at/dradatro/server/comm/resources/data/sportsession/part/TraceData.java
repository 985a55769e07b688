/*
 * Holds a trace string with its version, a count, sensor info and a list of zones, and is the base
 * class of StepTraceData in this package. Getters return the stored references, so changes made to
 * the returned zones list show in this object.
 */
package at.dradatro.server.comm.resources.data.sportsession.part;

import java.util.List;

public class TraceData {

    private Integer count;
    private SensorInfo sensor;
    private String trace;
    private Integer version;
    private List<Zone> zones;

    public Integer getCount()
    {
        return count;
    }

    public SensorInfo getSensor()
    {
        return sensor;
    }

    public String getTrace()
    {
        return trace;
    }

    public Integer getVersion()
    {
        return version;
    }

    public List<Zone> getZones()
    {
        return zones;
    }

    public void setCount(Integer count)
    {
        this.count = count;
    }

    public void setSensor(SensorInfo sensor)
    {
        this.sensor = sensor;
    }

    public void setTrace(String trace)
    {
        this.trace = trace;
    }

    public void setVersion(Integer version)
    {
        this.version = version;
    }

    public void setZones(List<Zone> zones)
    {
        this.zones = zones;
    }

    /**
     * Writes out the whole trace string, however long it is; a null zones or sensor prints as
     * null, the same text that plain concatenation would give.
     */
    @Override
    public String toString() {
        return "TraceData [trace=" + trace + ", version=" + version + ", count=" + count + ", zones=" + (zones != null ? zones.toString() : "null")
                + ", sensor=" + (sensor != null ? sensor.toString() : "null") + "]";
    }
}
