// Stand-in for the Google Fit client (com.google.android.gms.fitness), a health-data service of
// another company, written for this project: it holds what the callers build, stores and reads no
// data, and every call to the service fails as "not connected".
package com.google.android.gms.fitness.data;

import java.util.concurrent.TimeUnit;

public final class DataPoint {

    private DataPoint() {
    }

    public static DataPoint create(DataSource dataSource) {
        return new DataPoint();
    }

    public static Builder builder(DataSource dataSource) {
        return new Builder();
    }

    public DataPoint setTimeInterval(long startTime, long endTime, TimeUnit timeUnit) {
        return this;
    }

    public DataPoint setFloatValues(float... values) {
        return this;
    }

    public static final class Builder {

        private final DataPoint dataPoint = new DataPoint();

        public Builder setTimeInterval(long startTime, long endTime, TimeUnit timeUnit) {
            return this;
        }

        public Builder setFloatValues(float... values) {
            return this;
        }

        public DataPoint build() {
            return dataPoint;
        }
    }
}
