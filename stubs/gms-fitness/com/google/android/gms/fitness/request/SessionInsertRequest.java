// Stand-in for the Google Fit client (com.google.android.gms.fitness), a health-data service of
// another company, written for this project: it holds what the callers build, stores and reads no
// data, and every call to the service fails as "not connected".
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.Session;

public final class SessionInsertRequest {

    private SessionInsertRequest() {
    }

    public static final class Builder {

        public Builder setSession(Session session) {
            return this;
        }

        public Builder addAggregateDataPoint(DataPoint dataPoint) {
            return this;
        }

        public SessionInsertRequest build() {
            return new SessionInsertRequest();
        }
    }
}
