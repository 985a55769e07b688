/*
 * Holds one training week's attributes on top of BaseTrainingPlanAttributes: planned and completed
 * day counts, a level, a week number, a cardio target time, an intensity feedback string, and
 * start and end values. Every field is a boxed type, so an unset value stays null rather than
 * zero. The accessors store and return values unchanged, with no range or ordering checks.
 */
package at.dradatro.server.comm.resources.data.sample.trainingplan;

import com.google.gson.annotations.JsonAdapter;
import com.dradatro.android.network.base.jsonadapter.ExcludeIfNullAdapterLong;

public class TrainingWeekAttributes extends BaseTrainingPlanAttributes {

    private Integer        cardioTargetTime;
    private Integer        completedDays;

    /**
     * Only endedAt carries a gson adapter. startedAt, although also a Long, uses gson's default
     * handling.
     */
    @JsonAdapter(ExcludeIfNullAdapterLong.class)
    private Long           endedAt;

    /**
     * This is a free string, not parsed into an enum, so any value is accepted.
     */
    private String         intensityFeedback;
    private Integer        level;
    private Integer        plannedDays;
    private Long           startedAt;
    private Integer        week;

    public Integer getCardioTargetTime() {

        return cardioTargetTime;
    }

    public Integer getCompletedDays() {

        return completedDays;
    }

    public Long getEndedAt() {

        return endedAt;
    }

    public String getIntensityFeedback() {

        return intensityFeedback;
    }

    public Integer getLevel() {

        return level;
    }

    public Integer getPlannedDays() {

        return plannedDays;
    }

    public Long getStartedAt() {

        return startedAt;
    }

    public Integer getWeek() {

        return week;
    }

    public void setCardioTargetTime(final Integer cardioTargetTime) {

        this.cardioTargetTime = cardioTargetTime;
    }

    public void setCompletedDays(final Integer completedDays) {

        this.completedDays = completedDays;
    }

    public void setEndedAt(final Long endedAt) {

        this.endedAt = endedAt;
    }

    public void setIntensityFeedback(final String intensityFeedback) {

        this.intensityFeedback = intensityFeedback;
    }

    public void setLevel(final Integer level) {

        this.level = level;
    }

    public void setPlannedDays(final Integer plannedDays) {

        this.plannedDays = plannedDays;
    }

    public void setStartedAt(final Long startedAt) {

        this.startedAt = startedAt;
    }

    public void setWeek(final Integer week) {

        this.week = week;
    }

    @Override
    public String toString() {

        // Reads the inherited lockVersion directly, so that field must stay visible to this
        // subclass.
        return "TrainingWeekAttributes [cardioTargetTime=" + cardioTargetTime + ", completedDays=" + completedDays + ", endedAt=" + endedAt + ", intensityFeedback="
            + intensityFeedback + ", level=" + level + ", plannedDays=" + plannedDays + ", startedAt=" + startedAt + ", week=" + week + ", lockVersion=" + lockVersion + "]";
    }
}
