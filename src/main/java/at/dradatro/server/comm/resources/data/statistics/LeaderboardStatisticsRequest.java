/*
 * Holds the parameters of a leaderboard statistics query: a user id, how many ranks around that
 * user, a top and a bottom range, a filter and an avatar size. Every value is a boxed number, a
 * String or an object that starts null, so an unset parameter stays distinct from zero or empty.
 */
package at.dradatro.server.comm.resources.data.statistics;

public class LeaderboardStatisticsRequest {

	private Integer userId;
	/**
	 * These are boxed Integers, so unboxing one that was never set into an int throws
	 * NullPointerException.
	 */
	private Integer ranksAroundUser;
	private Integer rangeTop;
	private Integer rangeBottom;
	private LeaderboardStatisticsFilter filter;
	private String avatarSize;
	
	public String getAvatarSize() {
		return avatarSize;
	}

	public LeaderboardStatisticsFilter getFilter() {
		return filter;
	}

	public Integer getRangeBottom() {
		return rangeBottom;
	}

	public Integer getRangeTop() {
		return rangeTop;
	}

	public Integer getRanksAroundUser() {
		return ranksAroundUser;
	}

	public Integer getUserId() {
		return userId;
	}

	public void setAvatarSize(String avatarSize) {
		this.avatarSize = avatarSize;
	}

	public void setFilter(LeaderboardStatisticsFilter filter) {
		this.filter = filter;
	}

	public void setRangeBottom(Integer rangeBottom) {
		this.rangeBottom = rangeBottom;
	}

	public void setRangeTop(Integer rangeTop) {
		this.rangeTop = rangeTop;
	}

	public void setRanksAroundUser(Integer ranksAroundUser) {
		this.ranksAroundUser = ranksAroundUser;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	@Override
	public String toString() {
		return "LeaderboardStatisticsRequest [userId=" + userId + ", ranksAroundUser=" + ranksAroundUser + ", rangeTop=" + rangeTop + ", rangeBottom=" + rangeBottom + ", filter=" + filter + ", avatarSize=" + avatarSize + "]";
	}
}
