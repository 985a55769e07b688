/*
 * Empty nested interfaces that only group names for training plan sync, training plan finished and
 * general APM events; none of them declares a member.
 */
package com.dradatro.android.results.apm;

public interface ResultsAPMConstants {

    public interface TrainingPlanSyncEvents {

        public interface ActionType {
        }

        public interface ProgressSourceType {
        }

        public interface TrainingWeekSyncEvents {
        }
    }

    public interface TrainingPlanFinishedEvents {
    }

    public interface Events {
    }
}
