/*
 * Wraps a single optional storyRunKey string, null until set, and toString prints it as
 * StoryRunningData [storyRunKey=...].
 */
package at.dradatro.server.comm.resources.data.sportsession;

public class StoryRunningData {

	private String storyRunKey;

	public String getStoryRunKey() {
		return storyRunKey;
	}

	public void setStoryRunKey(String storyRunKey) {
		this.storyRunKey = storyRunKey;
	}

	@Override
	public String toString() {
		return "StoryRunningData [storyRunKey=" + storyRunKey + "]";
	}

}
