/*
 * Holds a training plan status row, one of its training week rows and the plan row together as
 * three public final fields. The constructor sets them once and takes them in status, week, plan
 * order.
 */
package com.dradatro.android.results.features.trainingplan.base.data;

import com.dradatro.android.results.features.trainingplan.db.tables.TrainingPlan;
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingPlanStatus;
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingWeek;

public class WeekStatus {

    public final TrainingPlan.Row trainingPlan;
    public final TrainingPlanStatus.Row trainingPlanStatus;
    public final TrainingWeek.Row trainingWeek;

    public WeekStatus(TrainingPlanStatus.Row trainingPlanStatus, TrainingWeek.Row trainingWeek, TrainingPlan.Row trainingPlan) {
        this.trainingPlanStatus = trainingPlanStatus;
        this.trainingWeek = trainingWeek;
        this.trainingPlan = trainingPlan;
    }
}
