/*
 * Holds the result of a session upload: the session id, an update time as a long and a cheering
 * summary.
 */
package at.dradatro.server.comm.resources.data.sportsession.v2;

import at.dradatro.server.comm.resources.data.livetracking.CheeringSummary;

import java.util.Date;

public class RunSessionUploadResponse {

    private CheeringSummary cheeringSummary;
    private Long runSessionId;
    private Long updatedAt;

    public CheeringSummary getCheeringSummary()
    {
        return cheeringSummary;
    }

    public Long getRunSessionId()
    {
        return runSessionId;
    }

    public Long getUpdatedAt()
    {
        return updatedAt;
    }

    public void setCheeringSummary(CheeringSummary cheeringSummary)
    {
        this.cheeringSummary = cheeringSummary;
    }

    public void setRunSessionId(Long runSessionId)
    {
        this.runSessionId = runSessionId;
    }

    public void setUpdatedAt(Long updatedAt)
    {
        this.updatedAt = updatedAt;
    }

    public RunSessionUploadResponse() {
    }

    /**
     * Converts the Date through getTime to milliseconds since the epoch and stores 0 for a null
     * Date, so updatedAt is never null after this constructor; the no-argument constructor leaves
     * every field null.
     */
    public RunSessionUploadResponse(Long runSessionId, Date updatedAt) {
        this.runSessionId = runSessionId;
        this.updatedAt = updatedAt == null ? 0L : updatedAt.getTime();
    }
}
