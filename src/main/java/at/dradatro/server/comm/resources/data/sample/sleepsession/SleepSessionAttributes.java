/*
 * Adds the sleep-session attributes to the shared SessionAttributes fields. The enum-valued
 * attributes (feeling, moon phase, source platform and tags) are stored as code strings, and their
 * accessors convert in both directions, so callers work with enums while the fields hold plain
 * strings. Fields marked with gson's @JsonAdapter are read and written by gson through the named
 * adapter class instead of its default handling. All other fields are boxed values that the
 * accessors store and return unchanged.
 */
package at.dradatro.server.comm.resources.data.sample.sleepsession;

import at.dradatro.server.comm.resources.data.sample.SourcePlatform;
import at.dradatro.server.comm.resources.data.sample.base.SessionAttributes;
import at.dradatro.server.comm.resources.data.sample.moodsample.FeelingType;

import com.google.gson.annotations.JsonAdapter;
import com.dradatro.android.network.base.jsonadapter.ExcludeIfNullAdapterFloat;
import com.dradatro.android.network.base.jsonadapter.ExcludeIfNullAdapterInteger;
import com.dradatro.android.network.base.jsonadapter.ExcludeIfNullAdapterLong;
import com.dradatro.android.network.base.jsonadapter.ExcludeIfNullAdapterString;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SleepSessionAttributes extends SessionAttributes {
	
    private Integer deepSleepDuration;
    private Integer durationToSleep;
    private String feeling;
    private Integer lightSleepDuration;
    private Boolean manual;
    private Integer wakeDuration;
    /**
     * Stored and returned as the same list reference; neither setDreams nor getDreams copies it.
     */
    private List<Dream> dreams;
    @JsonAdapter(ExcludeIfNullAdapterString.class)
    private String moonPhase;
    @JsonAdapter(ExcludeIfNullAdapterInteger.class)
    private Integer sleepEfficiency;
    private String sourcePlatform;
    /**
     * Holds tag code strings. getTags drops any string that Tag.parse does not recognise.
     */
    private List<String> tags;
    @JsonAdapter(ExcludeIfNullAdapterLong.class)
    private Long targetAlarmTime;
    @JsonAdapter(ExcludeIfNullAdapterLong.class)
    private Long actualAlarmTime;
    @JsonAdapter(ExcludeIfNullAdapterInteger.class)
    private Integer totalSnoozeDuration;
    @JsonAdapter(ExcludeIfNullAdapterInteger.class)
    private Integer snoozeCount;
    @JsonAdapter(ExcludeIfNullAdapterFloat.class)
    private Float longitude;
    @JsonAdapter(ExcludeIfNullAdapterFloat.class)
    private Float latitude;
    
    
    public Long getActualAlarmTime() {
		return actualAlarmTime;
	}

	public Integer getDeepSleepDuration() {
		return deepSleepDuration;
	}

	public List<Dream> getDreams() {
		return dreams;
	}

	public Integer getDurationToSleep() {
		return durationToSleep;
	}

	public FeelingType getFeeling() {
		
		// A null field stays null; any other string is passed to FeelingType.parse, and its result
		// is returned.
		return feeling == null ? null : FeelingType.parse(feeling);
	}

	public Float getLatitude() {
		return latitude;
	}

	public Integer getLightSleepDuration() {
		return lightSleepDuration;
	}

	public Float getLongitude() {
		return longitude;
	}

	public Boolean getManual() {
		return manual;
	}

	public MoonPhase getMoonPhase() {
		// An unrecognised phase string yields null, because MoonPhase.parse returns null for
		// missing keys.
		return moonPhase == null ? null : MoonPhase.parse(moonPhase);
	}

	public Integer getSleepEfficiency() {
		return sleepEfficiency;
	}

	public Integer getSnoozeCount() {
		return snoozeCount;
	}

	public SourcePlatform getSourcePlatform() {
		
		// Same string-to-enum pattern as getFeeling, here through SourcePlatform.parse.
		return sourcePlatform == null ? null : SourcePlatform.parse(sourcePlatform);
	}

	public List<Tag> getTags() {

		// A null field gives null, not an empty list, so callers must check for null; an empty
		// field gives an empty list.
		List<Tag> returnTags = tags == null ? null : new LinkedList<Tag>();
		
		if (tags != null) {
		
			for (String tagString : tags) {
				
				// Example: the stored ["caffeine", "unknown", "alcohol"] gives [CAFFEINE,
				// ALCOHOL], because "unknown" parses to null and is skipped. The result never
				// contains nulls.
				Tag tag = Tag.parse(tagString);
				
				if (tag != null) {
					returnTags.add(tag);
				}
			}
		}
		
		return returnTags;
	}

	public Long getTargetAlarmTime() {
		return targetAlarmTime;
	}

	public Integer getTotalSnoozeDuration() {
		return totalSnoozeDuration;
	}

	public Integer getWakeDuration() {
		return wakeDuration;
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

	public void setFeeling(FeelingType feeling) {
	    	
    	if (feeling == null) {
    		this.feeling = null;
    	}
    	else {
    		// Stores the string from getFeeling, which getFeeling on this class later converts
    		// back through FeelingType.parse.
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
    	}
    	else {
    		// Stores the phase code, for example "full_moon" for FULL_MOON.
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
		}
		else {
			// Stores the platform string, which getSourcePlatform converts back through
			// SourcePlatform.parse.
			this.sourcePlatform = sourcePlatform.getSourcePlatformString();
		}
	}

	public void setTags(List<Tag> tags) {
		
		if (tags == null) {
			this.tags = null;
		}
		else {
			// Copies the codes into a new list, so later changes to the caller's list do not reach
			// this object. Example: [WORKED_OUT, null, ALCOHOL] is stored as ["worked_out",
			// "alcohol"], because null entries are skipped.
			this.tags = new LinkedList<String>();
			
			for (Tag tag : tags) {
				
				if (tag != null) {
					this.tags.add(tag.getTag());
				}
			}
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

	public enum Tag {
    	
    	WORKED_OUT("worked_out"),
    	STRESSFUL_DAY ("stressful_day"),
    	CAFFEINE ("caffeine"),
    	ATE_LATE ("ate_late"),
    	ALCOHOL ("alcohol"),
    	NOT_MY_BED ("not_my_bed");
    	
    	/**
    	 * Maps each tag code to its constant. It is filled in the static block below because
    	 * constructors cannot write to it.
    	 */
    	private final static Map<String, Tag> lookup = new HashMap<String, Tag>();
    	
    	static {
    		for (Tag tag : EnumSet.allOf(Tag.class)) {
    			lookup.put(tag.tag, tag);
    		}
    	}
    	
    	private final String tag;
    	
    	private Tag(final String tag) {
    		this.tag = tag;
    	}
    	
    	/**
    	 * Exact, case-sensitive match; an unknown code or null returns null.
    	 */
    	public static Tag parse(final String tagString) {
    		
    		return lookup.get(tagString);
    	}
    	
        public String getTag() {
            return tag;
        }
    }
	
	public enum MoonPhase {
    	
    	NEW_MOON("new_moon"),
    	WAXING_CRESCENT ("waxing_crescent"),
    	FIRST_QUARTER ("first_quarter"),
    	WAXING_GIBBOUS ("waxing_gibbous"),
    	FULL_MOON ("full_moon"),
    	WANING_GIBBOUS ("waning_gibbous"),
    	THIRD_QUARTER ("third_quarter"),
    	WANING_CRESCENT ("waning_crescent");
    	
    	/**
    	 * Maps each phase code to its constant, and parse relies on it. It is built the same way
    	 * as in Tag.
    	 */
    	private final static Map<String, MoonPhase> lookup = new HashMap<String, MoonPhase>();
    	
    	static {
    		for (MoonPhase moonPhase : EnumSet.allOf(MoonPhase.class)) {
    			lookup.put(moonPhase.phase, moonPhase);
    		}
    	}
    	
    	private final String phase;
    	
    	private MoonPhase(final String phase) {
    		this.phase = phase;
    	}
    	
    	/**
    	 * Returns null for any string that is not one of the eight phase codes.
    	 */
    	public static MoonPhase parse(final String moonPhaseString) {
    		
    		return lookup.get(moonPhaseString);
    	}
    	
        public String getPhase() {
            return phase;
        }
    }
}
