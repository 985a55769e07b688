/*
 * Adds nothing to LocationUpdateRequest except a toString that wraps the inherited output.
 */
package at.dradatro.server.comm.resources.data.sportsession.v2;

public class RunSessionEndRequest extends LocationUpdateRequest {

    @Override
    public String toString() {
        return "RunSessionEndRequest [toString()=" + super.toString() + "]";
    }
}
