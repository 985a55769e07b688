// Stand-in for the Google Fit client (com.google.android.gms.fitness), a health-data service of
// another company, written for this project: it holds what the callers build, stores and reads no
// data, and every call to the service fails as "not connected".
package com.google.android.gms.fitness.data;

import android.content.Context;

public final class DataSource {

    public static final int TYPE_RAW = 0;
    public static final int TYPE_DERIVED = 1;

    private DataSource() {
    }

    public static final class Builder {

        private final DataSource dataSource = new DataSource();

        public Builder setAppPackageName(Context context) {
            return this;
        }

        public Builder setDataType(DataType dataType) {
            return this;
        }

        public Builder setType(int type) {
            return this;
        }

        public Builder setName(String name) {
            return this;
        }

        public DataSource build() {
            return dataSource;
        }
    }
}
