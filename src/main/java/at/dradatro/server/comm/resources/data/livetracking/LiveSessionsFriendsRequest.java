/*
 * Request holder with two int fields, a session limit and a user id, each with a getter and
 * setter, plus a toString for logging.
 */
package at.dradatro.server.comm.resources.data.livetracking;

public class LiveSessionsFriendsRequest {

    /**
     * Primitive ints default to 0, so an unset limit or id reads as 0 and cannot be told apart
     * from an explicit 0.
     */
    private int maxNumberOfSessions;
    private int userId;

    public int getMaxNumberOfSessions() {
        return maxNumberOfSessions;
    }

    public int getUserId() {
        return userId;
    }

    public void setMaxNumberOfSessions(int maxNumberOfSessions) {
        this.maxNumberOfSessions = maxNumberOfSessions;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Prints userId before maxNumberOfSessions. For example, userId 7 with a limit of 3 gives
        // "LiveSessionsFriendsRequest [userId=7, maxNumberOfSessions=3]".
        StringBuilder builder = new StringBuilder();
        builder.append("LiveSessionsFriendsRequest [userId=");
        builder.append(userId);
        builder.append(", maxNumberOfSessions=");
        builder.append(maxNumberOfSessions);
        builder.append("]");
        return builder.toString();
    }

}
