/*
 * Holds the input for creating a leaderboard: a scores object, an options object and a
 * forceMemberDataUpdate value. Every field starts null and changes only through its setter.
 */
package at.dradatro.server.comm.resources.data.statistics;

public class LeaderboardCreateRequest {

	private LeaderboardScores scores;
	private LeaderboardOptions options;
	/**
	 * Kept as a String rather than a Boolean, so any text is stored here without conversion.
	 */
	private String forceMemberDataUpdate;

	public String getForceMemberDataUpdate() {
		return forceMemberDataUpdate;
	}

	public LeaderboardOptions getOptions() {
		return options;
	}

	public LeaderboardScores getScores() {
		return scores;
	}

	public void setForceMemberDataUpdate(String forceMemberDataUpdate) {
		this.forceMemberDataUpdate = forceMemberDataUpdate;
	}

	public void setOptions(LeaderboardOptions options) {
		this.options = options;
	}

	public void setScores(LeaderboardScores scores) {
		this.scores = scores;
	}
	
	@Override
	public String toString() {
		return "LeaderboardCreateRequest [scores=" + scores + ", options=" + options + ", forceMemberDataUpdate=" + forceMemberDataUpdate + "]";
	}
}
