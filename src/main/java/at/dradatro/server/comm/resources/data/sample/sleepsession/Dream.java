/*
 * Holds one dream entry: a type, a free-text note and a timestamp. The type is stored as its code
 * string, not as the enum. setDreamType converts to the string through DreamType.getType, and
 * getDreamType converts back through DreamType.parse. A stored string that matches no constant
 * reads back as null.
 */
package at.dradatro.server.comm.resources.data.sample.sleepsession;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public final class Dream
{

    private String dreamType;
    private String note;
    private long timestamp;
    
    /**
     * @return the dreamType
     */
    public DreamType getDreamType() {
    	
    	// A null field returns null before the lookup. An unknown code also comes back as null
    	// from parse, and no exception is thrown.
    	return dreamType == null ? null : DreamType.parse(dreamType);
    }
    
    /**
     * @return the note
     */
    public String getNote()
    {
        return note;
    }
    
    /**
     * @return the timestamp
     */
    public long getTimestamp()
    {
        return timestamp;
    }
    
    /**
     * @param dreamType the dreamType to set
     */
    public void setDreamType(DreamType dreamType) {
    	
    	if (dreamType == null) {
    		this.dreamType = null;
    	}
    	else {
    		this.dreamType = dreamType.getType();
    	}
    }
    
    /**
     * @param note the note to set
     */
    public void setNote(String note)
    {
        this.note = note;
    }
    
    /**
     * @param timestamp the timestamp to set
     */
    public void setTimestamp(long timestamp)
    {
        this.timestamp = timestamp;
    }

    @Override
    public String toString()
    {
        // Prints the raw code string, for example "good" rather than GOOD, under the label
        // DreamSample.
        return "DreamSample [dreamType=" + dreamType + ", notes=" + note + ", timestamp=" + timestamp + "]";
    }

    public enum DreamType {
    	
    	GOOD("good"),
    	NEUTRAL ("neutral"),
    	BAD ("bad");
    	
    	/**
    	 * Maps each code string to its constant, so parse is one hash lookup.
    	 */
    	private final static Map<String, DreamType> lookup = new HashMap<String, DreamType>();
    	
    	static {
    		// The map is filled in a static block because enum constructors run before static
    		// fields such as lookup are initialised, so a constructor cannot register itself.
    		for (DreamType dreamType : EnumSet.allOf(DreamType.class)) {
    			lookup.put(dreamType.type, dreamType);
    		}
    	}
    	
    	private final String type;
    	
    	private DreamType(final String type) {
    		this.type = type;
    	}
    	
    	/**
    	 * The match is exact and case-sensitive: parse("good") gives GOOD, while parse("Good")
    	 * gives null.
    	 */
    	public static DreamType parse(final String dreamTypeString) {
    		
    		return lookup.get(dreamTypeString);
    	}
    	
        public String getType() {
            return type;
        }
    }
    
}
