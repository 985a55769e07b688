package at.dradatro.server.comm.resources.data.socialmedia;

import java.io.Serializable;

/**
 * The server's answer for sharing to one social network (one of CombinedSocialMediaPostResponse's
 * facebook, gplus, twitter): the post to publish, the share message and the link of the shared
 * item. Read and rewritten by SharingService (links sanitized) and SharingFragment.
 */
public class SocialMediaPostResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private FacebookPost post;
    private String message;
    private String url;

    public FacebookPost getPost() {
        return post;
    }

    public String getMessage() {
        return message;
    }

    public String getUrl() {
        return url;
    }

    public void setPost(FacebookPost post) {
        this.post = post;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
