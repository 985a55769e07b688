// Stand-in for the Google Fit client (com.google.android.gms.fitness), a health-data service of
// another company, written for this project: it holds what the callers build, stores and reads no
// data, and every call to the service fails as "not connected".
package com.google.android.gms.fitness.data;

import java.util.concurrent.TimeUnit;

public final class Session {

    private Session() {
    }

    public static final class Builder {

        private final Session session = new Session();

        public Builder setIdentifier(String identifier) {
            return this;
        }

        public Builder setName(String name) {
            return this;
        }

        public Builder setStartTime(long time, TimeUnit timeUnit) {
            return this;
        }

        public Builder setEndTime(long time, TimeUnit timeUnit) {
            return this;
        }

        public Builder setActivity(String activity) {
            return this;
        }

        public Session build() {
            return session;
        }
    }
}
