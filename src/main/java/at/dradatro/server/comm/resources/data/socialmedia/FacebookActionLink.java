package at.dradatro.server.comm.resources.data.socialmedia;

import java.io.Serializable;

/**
 * One action link of a {@link FacebookPost} (its "actions" list). SharingService sanitizes its
 * link; it is Serializable because FacebookPost is and holds a list of them.
 */
public class FacebookActionLink implements Serializable {

    private static final long serialVersionUID = 1L;

    private String link;

    public FacebookActionLink() {}

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
