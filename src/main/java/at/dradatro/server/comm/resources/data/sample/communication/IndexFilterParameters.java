/*
 * Holds a narrower filter for an index request: ids, a start-time range and sample types, under
 * the same "filter" key as FilterParameters. It has setters only, and unset fields stay null.
 */
package at.dradatro.server.comm.resources.data.sample.communication;

import at.dradatro.server.comm.resources.data.jsonapi.QueryMap;
import at.dradatro.server.comm.resources.data.sample.base.SampleType;

import com.dradatro.android.network.base.annotations.QueryMapName;

import java.util.List;

public class IndexFilterParameters extends QueryMap {

    private static final String KEY = "filter";

    private List<String> id;

    /**
     * Named in snake case as start_time.within, unlike the startTime.within annotation in
     * FilterParameters.
     */
    @QueryMapName(value = "start_time.within")
    private List<Long> startTimeWithin;

    private List<SampleType> type;

    @Override
    protected String getKey() {
        return KEY;
    }

    public void setId(List<String> id) {
        this.id = id;
    }

    public void setStartTimeWithin(List<Long> startTimeWithin) {
        this.startTimeWithin = startTimeWithin;
    }

    public void setType(List<SampleType> type) {
        this.type = type;
    }
}
