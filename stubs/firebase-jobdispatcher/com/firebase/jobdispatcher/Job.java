// Replacement of Firebase JobDispatcher (com.firebase.jobdispatcher), written for this project from
// its callers: a scheduled job is run at once by starting its JobService with the job's tag and extras.
package com.firebase.jobdispatcher;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** A job: the JobService that runs it, its tag and extras, and when it may run. */
public final class Job implements JobParameters {

    private final String tag;
    private final Bundle extras;
    final Class<? extends JobService> service;
    final JobTrigger trigger;
    final boolean recurring;
    final boolean replaceCurrent;

    private Job(Builder builder) {
        this.tag = builder.tag;
        this.extras = builder.extras;
        this.service = builder.service;
        this.trigger = builder.trigger;
        this.recurring = builder.recurring;
        this.replaceCurrent = builder.replaceCurrent;
    }

    @NonNull
    @Override
    public String getTag() {
        return tag;
    }

    @Nullable
    @Override
    public Bundle getExtras() {
        return extras;
    }

    public static final class Builder {

        private String tag;
        private Bundle extras;
        private Class<? extends JobService> service;
        private JobTrigger trigger = Trigger.NOW;
        private boolean recurring;
        private boolean replaceCurrent;

        Builder() {
        }

        public Builder setTag(@NonNull String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setExtras(@Nullable Bundle extras) {
            this.extras = extras;
            return this;
        }

        public Builder setTrigger(@NonNull JobTrigger trigger) {
            this.trigger = trigger;
            return this;
        }

        public Builder setRecurring(boolean recurring) {
            this.recurring = recurring;
            return this;
        }

        public Builder setReplaceCurrent(boolean replaceCurrent) {
            this.replaceCurrent = replaceCurrent;
            return this;
        }

        public Builder setService(@NonNull Class<? extends JobService> service) {
            this.service = service;
            return this;
        }

        /** The job; it needs a tag and a service. */
        public Job build() {
            if (tag == null || service == null) {
                throw new IllegalStateException("A job needs a tag and a service");
            }
            return new Job(this);
        }
    }
}
