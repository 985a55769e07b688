/*
 * Holds the attributes of one sleep session for JSON exchange, extending the shared session
 * attributes. Feeling, moon phase, source platform and tags are stored as plain strings, so the
 * serialized form carries their wire text. They are converted to and from their enums only in the
 * getters and setters. Several nullable fields are serialized through adapter classes named by
 * @JsonAdapter, while the rest use Gson's default handling. Dream entries are held as Dream
 * objects.
 */
package com.dradatro.android.network.sample.legacy.data.sleepsession;

import com.google.gson.annotations.JsonAdapter;
import com.dradatro.android.network.base.jsonadapter.ExcludeIfNullAdapterFloat;
import com.dradatro.android.network.base.jsonadapter.ExcludeIfNullAdapterInteger;
import com.dradatro.android.network.base.jsonadapter.ExcludeIfNullAdapterLong;
import com.dradatro.android.network.base.jsonadapter.ExcludeIfNullAdapterString;
import com.dradatro.android.network.sample.legacy.data.SourcePlatform;
import com.dradatro.android.network.sample.legacy.data.base.SessionAttributes;
import com.dradatro.android.network.sample.legacy.data.moodsample.FeelingType;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SleepSessionAttributes extends SessionAttributes {

    public enum MoonPhase {
        NEW_MOON("new_moon"),
        WAXING_CRESCENT("waxing_crescent"),
        FIRST_QUARTER("first_quarter"),
        WAXING_GIBBOUS("waxing_gibbous"),
        FULL_MOON("full_moon"),
        WANING_GIBBOUS("waning_gibbous"),
        THIRD_QUARTER("third_quarter"),
        WANING_CRESCENT("waning_crescent");

        /**
         * Built once when the enum loads. parse returns null for any string that is not one of the
         * eight phase names, including differently cased ones such as "Full_Moon".
         */
        private static final Map<String, MoonPhase> lookup = new HashMap<>();

        static {
            for (MoonPhase s : EnumSet.allOf(MoonPhase.class))
                lookup.put(s.getPhase(), s);
        }

        private final String phase;

        private MoonPhase(String phase) {
            this.phase = phase;
        }

        public static MoonPhase parse(String phase) {
            return lookup.get(phase);
        }

        public String getPhase() {
            return this.phase;
        }
    }

    public enum Tag {
        WORKED_OUT("worked_out"),
        STRESSFUL_DAY("stressful_day"),
        CAFFEINE("caffeine"),
        ATE_LATE("ate_late"),
        ALCOHOL("alcohol"),
        NOT_MY_BED("not_my_bed");

        /**
         * Filled from every constant at class load, so parse("caffeine") gives CAFFEINE and
         * parse("coffee") gives null.
         */
        private static final Map<String, Tag> lookup = new HashMap<>();

        static {
            for (Tag s : EnumSet.allOf(Tag.class))
                lookup.put(s.getTag(), s);
        }

        private final String tag;

        private Tag(String tag) {
            this.tag = tag;
        }

        public static Tag parse(String tag) {
            return lookup.get(tag);
        }

        public String getTag() {
            return this.tag;
        }
    }

    @JsonAdapter(ExcludeIfNullAdapterLong.class)
    private Long actualAlarmTime;

    private Integer deepSleepDuration;

    /**
     * setDreams stores the caller's list reference itself, and getDreams returns that same
     * reference.
     */
    private List<Dream> dreams;

    private Integer durationToSleep;

    /**
     * Holds FeelingType's wire string, not the enum. getFeeling parses it on read, and setFeeling
     * stores feeling.getFeeling().
     */
    private String feeling;

    @JsonAdapter(ExcludeIfNullAdapterFloat.class)
    private Float latitude;

    private Integer lightSleepDuration;

    @JsonAdapter(ExcludeIfNullAdapterFloat.class)
    private Float longitude;

    private Boolean manual;

    /**
     * Holds the phase's wire string such as "full_moon", and null when the phase is cleared.
     */
    @JsonAdapter(ExcludeIfNullAdapterString.class)
    private String moonPhase;

    @JsonAdapter(ExcludeIfNullAdapterInteger.class)
    private Integer sleepEfficiency;

    @JsonAdapter(ExcludeIfNullAdapterInteger.class)
    private Integer snoozeCount;

    private String sourcePlatform;

    /**
     * Tag wire strings in the order given. The setter drops null tags, and the getter drops
     * strings that no Tag matches.
     */
    private List<String> tags;

    @JsonAdapter(ExcludeIfNullAdapterLong.class)
    private Long targetAlarmTime;

    @JsonAdapter(ExcludeIfNullAdapterInteger.class)
    private Integer totalSnoozeDuration;

    private Integer wakeDuration;

    public Long getActualAlarmTime() {
        return this.actualAlarmTime;
    }

    public Integer getDeepSleepDuration() {
        return this.deepSleepDuration;
    }

    public List<Dream> getDreams() {
        return this.dreams;
    }

    public Integer getDurationToSleep() {
        return this.durationToSleep;
    }

    public FeelingType getFeeling() {
        return this.feeling == null ? null : FeelingType.parse(this.feeling);
    }

    public Float getLatitude() {
        return this.latitude;
    }

    public Integer getLightSleepDuration() {
        return this.lightSleepDuration;
    }

    public Float getLongitude() {
        return this.longitude;
    }

    public Boolean getManual() {
        return this.manual;
    }

    public MoonPhase getMoonPhase() {
        return this.moonPhase == null ? null : MoonPhase.parse(this.moonPhase);
    }

    public Integer getSleepEfficiency() {
        return this.sleepEfficiency;
    }

    public Integer getSnoozeCount() {
        return this.snoozeCount;
    }

    public SourcePlatform getSourcePlatform() {
        // Passes the stored string, which may be null, straight to SourcePlatform.parse, so the
        // result for an unset platform depends on that method.
        return SourcePlatform.parse(this.sourcePlatform);
    }

    public List<Tag> getTags() {
        // A null field gives null, while an empty stored list gives an empty list, so callers can
        // tell unset from none.
        if (this.tags == null) {
            return null;
        }
        // A new list is built on every call, so changes to the returned list do not reach the
        // stored strings. Example: stored ["caffeine", "coffee", "alcohol"] returns [CAFFEINE,
        // ALCOHOL], and the unknown "coffee" is skipped.
        List<Tag> result = new LinkedList<>();
        for (String tag : this.tags) {
            Tag t = Tag.parse(tag);
            if (t == null) {
                continue;
            }
            result.add(t);
        }
        return result;
    }

    public Long getTargetAlarmTime() {
        return this.targetAlarmTime;
    }

    public Integer getTotalSnoozeDuration() {
        return this.totalSnoozeDuration;
    }

    public Integer getWakeDuration() {
        return this.wakeDuration;
    }

    public void setActualAlarmTime(Long actualAlarmTime) {
        this.actualAlarmTime = actualAlarmTime;
    }

    public void setDeepSleepDuration(Integer deepSleepDuration) {
        this.deepSleepDuration = deepSleepDuration;
    }

    public void setDreams(List<Dream> dreams) {
        this.dreams = dreams;
    }

    public void setDurationToSleep(Integer durationToSleep) {
        this.durationToSleep = durationToSleep;
    }

    /**
     * Stores the enum's wire string so that serialization writes text. Null clears the field.
     */
    public void setFeeling(FeelingType feeling) {
        if (feeling == null) {
            this.feeling = null;
        } else {
            this.feeling = feeling.getFeeling();
        }
    }

    public void setLatitude(Float latitude) {
        this.latitude = latitude;
    }

    public void setLightSleepDuration(Integer lightSleepDuration) {
        this.lightSleepDuration = lightSleepDuration;
    }

    public void setLongitude(Float longitude) {
        this.longitude = longitude;
    }

    public void setManual(Boolean manual) {
        this.manual = manual;
    }

    public void setMoonPhase(MoonPhase moonPhase) {
        if (moonPhase == null) {
            this.moonPhase = null;
        } else {
            this.moonPhase = moonPhase.getPhase();
        }
    }

    public void setSleepEfficiency(Integer sleepEfficiency) {
        this.sleepEfficiency = sleepEfficiency;
    }

    public void setSnoozeCount(Integer snoozeCount) {
        this.snoozeCount = snoozeCount;
    }

    public void setSourcePlatform(SourcePlatform sourcePlatform) {
        if (sourcePlatform == null) {
            this.sourcePlatform = null;
        } else {
            this.sourcePlatform = sourcePlatform.getSourcePlatformString();
        }
    }

    public void setTags(List<Tag> tags) {
        // Null input clears the field, and the early return keeps the loop below from iterating a
        // null list.
        if (tags == null) {
            this.tags = null;
            return;
        }

        // Replaces the stored list with a fresh one rather than appending, so a later call fully
        // overrides earlier tags. Example: [WORKED_OUT, null, ALCOHOL] stores ["worked_out",
        // "alcohol"]. An empty input stores an empty list, not null.
        this.tags = new LinkedList<>();
        for (Tag tag : tags) {
            if (tag == null) {
                continue;
            }
            this.tags.add(tag.getTag());
        }

    }

    public void setTargetAlarmTime(Long targetAlarmTime) {
        this.targetAlarmTime = targetAlarmTime;
    }

    public void setTotalSnoozeDuration(Integer totalSnoozeDuration) {
        this.totalSnoozeDuration = totalSnoozeDuration;
    }

    public void setWakeDuration(Integer wakeDuration) {
        this.wakeDuration = wakeDuration;
    }
}
