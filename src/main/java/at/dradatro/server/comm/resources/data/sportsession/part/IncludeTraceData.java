/*
 * Pairs an include flag with a version number, which can be set one field at a time or together
 * through the two-argument constructor.
 */
package at.dradatro.server.comm.resources.data.sportsession.part;

public class IncludeTraceData {

    private Boolean include;
    private Integer version;

    public Boolean getInclude()
    {
        return include;
    }

    public Integer getVersion() {
        return version;
    }

    public void setInclude(Boolean include)
    {
        this.include = include;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "IncludeTraceData [include=" + include + ", version=" + version + "]";
    }

    /**
     * Leaves both fields null, so a caller that unboxes include must check for null first.
     */
    public IncludeTraceData() {
    }
    public IncludeTraceData(Boolean include, Integer version) {
        this.include = include;
        this.version = version;
    }
}
