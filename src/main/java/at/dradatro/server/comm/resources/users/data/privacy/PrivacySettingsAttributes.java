/*
 * Stores a privacy level as an integer code in privacyCategory and maps it to a PrivacyCategory
 * constant only when the getter asks. The enum field is annotated to be skipped in both JSON
 * directions. The getter caches the parsed constant, and the setter writes both fields together.
 */
package at.dradatro.server.comm.resources.users.data.privacy;

import at.dradatro.server.comm.resources.data.jsonapi.v1.Attributes;

import com.dradatro.android.network.base.annotations.JsonConverting;

import java.util.EnumSet;
import java.util.HashMap;

public class PrivacySettingsAttributes extends Attributes {

	@JsonConverting(serialize = false, deserialize = false)
	private PrivacyCategory privacy;
    private Integer privacyCategory;

	public PrivacyCategory getPrivacyCategory() {
	    // The code is parsed only while no constant is cached. If it matches no constant, parse
	    // returns null, so the lookup repeats on every call.
	    if (this.privacy == null && this.privacyCategory != null) {
            this.privacy = PrivacyCategory.parse(this.privacyCategory);
        }
        return privacy;
    }

    public void setPrivacyCategory(PrivacyCategory category) {
        this.privacy = category;
        // A null category is not accepted here: reading category.category throws
        // NullPointerException.
        this.privacyCategory = category.category;
    }

    @Override
	public String toString() {
		return "PrivacyAttributes [privacyCategory=" + this.privacyCategory + "]";
	}

    public static enum PrivacyCategory {
        ALL(5),
        FRIENDS_OF_FIRENDS(15),
        FRIENDS(20),
        NOBODY(30);

        /**
         * Maps each code to its constant, for example 20 to FRIENDS. The static block below fills
         * it once, after the constants exist.
         */
        private final static HashMap<Integer, PrivacyCategory> lookup = new HashMap<>();
        final int category;

        static {
            for (final PrivacyCategory category : EnumSet.allOf(PrivacyCategory.class)) {
                lookup.put(category.category, category);
            }
        }

        PrivacyCategory(int category) {
            this.category = category;
        }

        private static PrivacyCategory parse(int category) {
            return lookup.get(category);
        }
    }
}
