/*
 * Log entry built from a response model that captures the request id, URL, start time, end time,
 * duration and status code, published under the topic log_networking_time.
 */
package com.zenvoto.core.util.log.entry;

import com.zenvoto.core.response.ResponseModel;

import java.util.HashMap;
import java.util.Map;

public class NetworkingTime implements LogEntry {

    public final Map<String, Object> data;

    public NetworkingTime(ResponseModel responseModel, long startTime) {
        // Here the end time comes from the response and the start time is passed in, the reverse
        // of InDatabaseTime; a start of 400 and an end of 1000 store a duration of 600.
        long endTime = responseModel.f;
        data = new HashMap<>();
        data.put("request_id", responseModel.g.g);
        data.put("start", startTime);
        data.put("end", endTime);
        data.put("duration", endTime - startTime);
        data.put("url", responseModel.g.a_3.toString());
        data.put("status_code", responseModel.a_3);
    }

    @Override
    public Map<String, Object> getData() {
        return data;
    }

    @Override
    public String getTopic() {
        return "log_networking_time";
    }
}
