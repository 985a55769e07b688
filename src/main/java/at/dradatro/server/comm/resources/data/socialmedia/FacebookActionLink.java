package at.dradatro.server.comm.resources.data.socialmedia;

import java.io.Serializable;

/**
 * One action link of a {@link FacebookPost} (its "actions" list). Nothing in the app reads its
 * contents; it is Serializable because FacebookPost is and holds a list of them.
 */
public class FacebookActionLink implements Serializable {

    private static final long serialVersionUID = 1L;

    public FacebookActionLink() {}
}
