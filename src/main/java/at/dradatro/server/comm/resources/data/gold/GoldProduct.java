package at.dradatro.server.comm.resources.data.gold;

/**
 * The product of a gold (premium) purchase: its type and duration, for the user.
 */
public class GoldProduct {

	private String userId;
	private String type;
	private long duration;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}
}
