/*
 * Holds one combined result: a SocialMediaPostResponse slot for each of three networks, a share
 * message common to all of them, and an unparsed raw string. It has no logic. Values go in and out
 * only through the paired getters and setters, and any slot may be null.
 */
package at.dradatro.server.comm.resources.data.socialmedia;

import java.io.Serializable;

public class CombinedSocialMediaPostResponse implements Serializable {

    private static final long serialVersionUID = 8167491903288792593L;
    
    /**
     * Read and written through getRawResponse and setRawResponse, so the field name and the
     * accessor name differ. Code that maps by field name sees rawData.
     */
    private String rawData;
    private SocialMediaPostResponse facebook;
    private SocialMediaPostResponse gplus;
    private SocialMediaPostResponse twitter;
    private String generalShareMessage;

    public SocialMediaPostResponse getFacebook() {
        return facebook;
    }

    public String getGeneralShareMessage() {
        return generalShareMessage;
    }

    public SocialMediaPostResponse getGplus() {
        return gplus;
    }

    public String getRawResponse() {
        return rawData;
    }

    public SocialMediaPostResponse getTwitter() {
        return twitter;
    }

    public void setFacebook(SocialMediaPostResponse facebook) {
        this.facebook = facebook;
    }

    public void setGeneralShareMessage(String generalShareMessage) {
        this.generalShareMessage = generalShareMessage;
    }

    public void setGplus(SocialMediaPostResponse gplus) {
        this.gplus = gplus;
    }

    public void setRawResponse(String rawResponse) {
        this.rawData = rawResponse;
    }

    public void setTwitter(SocialMediaPostResponse twitter) {
        this.twitter = twitter;
    }

    @Override
    public String toString() {
        // Leaves out rawData, so the raw string never reaches this text. Null slots print as the
        // word null.
        return "CombinedSocialMediaPostResponse [facebook=" + facebook + ", twitter=" + twitter + ", gplus=" + gplus + ", generalShareMessage="
                + generalShareMessage + "]";
    }

}
