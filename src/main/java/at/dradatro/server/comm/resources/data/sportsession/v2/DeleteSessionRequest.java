/*
 * Carries the list of integer ids of the sessions to delete.
 */
package at.dradatro.server.comm.resources.data.sportsession.v2;

import java.util.List;

public class DeleteSessionRequest {

    /**
     * Has no access modifier, so classes in this package can read and replace it without the
     * setter.
     */
    List<Integer> sessionsToBeDeleted;

    public List<Integer> getSessionsToBeDeleted() {
        return sessionsToBeDeleted;
    }

    public void setSessionsToBeDeleted(List<Integer> sessionsToBeDeleted) {
        this.sessionsToBeDeleted = sessionsToBeDeleted;
    }

    @Override
    public String toString() {
        return "DeleteSessionRequest [sessionsToBeDeleted=" + sessionsToBeDeleted + "]";
    }
}
