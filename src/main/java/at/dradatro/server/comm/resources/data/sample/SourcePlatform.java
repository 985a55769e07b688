/*
 * Maps each source platform to its lowercase wire string and back.
 */
package at.dradatro.server.comm.resources.data.sample;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum SourcePlatform {
	DRADATRO("dradatro"),
	GOOGLE_FIT("google_fit"),
	APPLE_HEALTH("apple_health");

	/**
	 * Filled in the static block, which runs after all constants exist.
	 */
	private static final Map<String, SourcePlatform> lookup = new HashMap<String, SourcePlatform>();

	static {
		for (SourcePlatform platform : EnumSet.allOf(SourcePlatform.class)) {
			lookup.put(platform.getSourcePlatformString(), platform);
		}
	}

	private final String source;

	private SourcePlatform(String source) {
		this.source = source;
	}

	/**
	 * Returns null for any string that matches no constant, including null.
	 */
	public static SourcePlatform parse(String source) {
		return lookup.get(source);
	}

	public String getSourcePlatformString() {
		return source;
	}
}
