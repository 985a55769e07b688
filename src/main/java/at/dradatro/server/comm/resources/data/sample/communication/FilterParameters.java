/*
 * Collects optional filter criteria for a sample request as a QueryMap, grouped under the key
 * "filter". Callers set only the criteria they need. Every field starts as null, and status is the
 * only one with a getter.
 */
package at.dradatro.server.comm.resources.data.sample.communication;

import at.dradatro.server.comm.resources.data.jsonapi.QueryMap;
import at.dradatro.server.comm.resources.data.sample.base.SampleType;

import com.dradatro.android.network.base.annotations.QueryMapName;

import java.util.List;

public class FilterParameters extends QueryMap {

    /**
     * Returned by getKey. IndexFilterParameters uses the same key, so both classes fill the same
     * filter group.
     */
    private static final String KEY = "filter";
    private List<String> id;
    private List<String> sportTypeCategory;
    private List<Long> sportTypeId;
    private List<Long> sportTypeIdNotIn;
    /**
     * The annotation gives the camel-case name startTime.within. IndexFilterParameters uses
     * start_time.within for its start-time criterion, so the two spellings must not be mixed up
     * when moving a criterion between the classes.
     */
    @QueryMapName(value = "startTime.within")
    private List<Long> startTimeWithin;
    private String status;
    private List<SampleType> type;
    /**
     * This is a wrapper Boolean rather than a primitive, so it can stay null next to true and
     * false.
     */
    private Boolean unscoped;

    @Override
    protected String getKey() {
        return KEY;
    }

    public String getStatus() {
        return status;
    }

    public void setId(List<String> id) {
        this.id = id;
    }

    public void setSportTypeCategory(List<String> sportTypeCategory) {
        this.sportTypeCategory = sportTypeCategory;
    }

    public void setSportTypeId(List<Long> sportTypeId) {
        this.sportTypeId = sportTypeId;
    }

    public void setSportTypeIdNotIn(List<Long> sportTypeIdNotIn) {
        this.sportTypeIdNotIn = sportTypeIdNotIn;
    }

    public void setStartTimeWithin(List<Long> startTimeWithin) {
        this.startTimeWithin = startTimeWithin;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(List<SampleType> type) {
        this.type = type;
    }

    public void setUnscoped(Boolean unscoped) {
        this.unscoped = unscoped;
    }
}
