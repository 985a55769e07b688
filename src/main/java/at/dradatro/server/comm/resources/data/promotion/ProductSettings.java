/*
 * Keeps two lists of strings, gold and storyRuns, each with a getter and setter, and prints both
 * for logging.
 */
package at.dradatro.server.comm.resources.data.promotion;

import java.util.List;

public class ProductSettings {

	/**
	 * Each list stays null until set; the setter keeps the given list object itself.
	 */
	private List<String> gold;
	private List<String> storyRuns;

	public List<String> getGold() {
		return gold;
	}

	public List<String> getStoryRuns() {
		return storyRuns;
	}

	public void setGold(List<String> gold) {
		this.gold = gold;
	}

	public void setStoryRuns(List<String> storyRuns) {
		this.storyRuns = storyRuns;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		// storyRuns is printed before gold, the reverse of the field order.
		builder.append("ProductSettings [storyRuns=");
		builder.append(storyRuns);
		builder.append(", gold=");
		builder.append(gold);
		builder.append("]");
		return builder.toString();
	}
}
