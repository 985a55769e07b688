/*
 * Log entry that, at construction, captures a request's id, URL, start time, a caller-supplied end
 * time and their difference, published under the topic log_in_database_time.
 */
package com.zenvoto.core.util.log.entry;

import com.zenvoto.core.request.model.RequestModel;

import java.util.HashMap;
import java.util.Map;

public class InDatabaseTime implements LogEntry {

    public final Map<String, Object> data;

    public InDatabaseTime(RequestModel requestModel, long endTime) {
        long startTime = requestModel.e;
        data = new HashMap<>();
        data.put("request_id", requestModel.g);
        data.put("start", startTime);
        data.put("end", endTime);
        // Duration is endTime minus the model's e; for example, a start of 1000 and an end of 1250
        // store 250. getData returns this same mutable map.
        data.put("duration", endTime - startTime);
        data.put("url", requestModel.a_3.toString());
    }

    @Override
    public Map<String, Object> getData() {
        return data;
    }

    @Override
    public String getTopic() {
        return "log_in_database_time";
    }
}
