/*
 * Describes a query filter on a privacy feature's name. getKey supplies "filter" as the key, and
 * the annotation ties the field to the name "privacyFeature.name".
 */
package at.dradatro.server.comm.resources.users.data.privacy;

import at.dradatro.server.comm.resources.data.jsonapi.QueryMap;

import com.dradatro.android.network.base.annotations.QueryMapName;

public class PrivacyFilter extends QueryMap {
	@QueryMapName(value = "privacyFeature.name")
	private String privacyFeatureName;

	@Override
    protected String getKey() {
		return "filter";
	}

	public String getPrivacyFeatureName() {
		return this.privacyFeatureName;
	}

	public void setPrivacyFeatureName(String privacyFeatureName) {
		this.privacyFeatureName = privacyFeatureName;
	}

	/**
	 * These are the names the filter field is meant to hold. The setter itself accepts any string.
	 */
	public static class FilterPrivacyFeatureName {
		public static final String PRIVACY_NAME_LEADERBOARD_CORE = "privacy_leaderboard_core";
		public static final String PRIVACY_NAME_LEADERBOARD_ME = "privacy_leaderboard_me";
	}
}
