/*
 * Plain data holder for one leaderboard score entry: a step count, active minutes, an id and a
 * calendar day kept as a string. The fields are public and are also reachable through final
 * getters and setters, and toString renders all four for logging.
 */
package at.dradatro.server.comm.resources.data.statistics;

public class OrbitLeaderboardScores {

    /**
     * Boxed Integer, so steps and activeMinutes may be null, and toString then prints the word
     * null rather than zero.
     */
    public Integer steps;
    public Integer activeMinutes;
    public String id;
    public String calendarDay;

    /**
     * @return steps
     */
    public final Integer getSteps() {
        return steps;
    }

    public final void setSteps(Integer steps) {
        this.steps = steps;
    }

    /**
     * @return activeMinutes
     */
    public final Integer getActiveMinutes() {
        return activeMinutes;
    }

    public final void setActiveMinutes(Integer activeMinutes) {
        this.activeMinutes = activeMinutes;
    }

    /**
     * @return id
     */
    public final String getId() {
        return id;
    }

    public final void setId(String id) {
        this.id = id;
    }

    /**
     * @return calendarDay
     */
    public final String getCalendarDay() {
        return calendarDay;
    }

    public final void setCalendarDay(String calendarDay) {
        this.calendarDay = calendarDay;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        // With steps 1200 and nothing else set, this yields OrbitLeaderboardScore [steps=1200,
        // activeMinutes=null, id=null, calendarDay=null].
        StringBuilder builder = new StringBuilder();
        builder.append("OrbitLeaderboardScore [steps=");
        builder.append(steps);
        builder.append(", activeMinutes=");
        builder.append(activeMinutes);
        builder.append(", id=");
        builder.append(id);
        builder.append(", calendarDay=");
        builder.append(calendarDay);
        builder.append("]");
        return builder.toString();
    }
}
