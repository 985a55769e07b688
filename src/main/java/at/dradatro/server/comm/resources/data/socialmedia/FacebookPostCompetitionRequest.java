/*
 * Carries the inputs for a Facebook post tied to a competition: a session id, a competition id, a
 * rank, and display choices for map, language and unit system. Every field is a boxed or String
 * reference that stays null until set. Nothing is validated.
 */
package at.dradatro.server.comm.resources.data.socialmedia;

public class FacebookPostCompetitionRequest {
    
    private Integer globalSessionId;
    private Integer globalCompetitionId;
    /**
     * Boxed Integer, so null means no rank was given. There is no range check, so zero or negative
     * values are kept as given.
     */
    private Integer rank;
    
    /**
     * The Boolean flags here are boxed. Null differs from false, and unboxing a null throws
     * NullPointerException.
     */
    private Boolean showMapOnPost;
    private String language;
    private Boolean metric;
    
    public Integer getGlobalCompetitionId() {
        return globalCompetitionId;
    }
    
    public Integer getGlobalSessionId() {
        return globalSessionId;
    }
    
    public String getLanguage() {
        return language;
    }
    
    public Boolean getMetric() {
        return metric;
    }

    public Integer getRank() {
        return rank;
    }
    
    public Boolean getShowMapOnPost() {
        return showMapOnPost;
    }
    
    public void setGlobalCompetitionId(Integer globalCompetitionId) {
        this.globalCompetitionId = globalCompetitionId;
    }
    
    public void setGlobalSessionId(Integer globalSessionId) {
        this.globalSessionId = globalSessionId;
    }
    
    public void setLanguage(String language) {
        this.language = language;
    }
    
    public void setMetric(Boolean metric) {
        this.metric = metric;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }
    
    public void setShowMapOnPost(Boolean showMapOnPost) {
        this.showMapOnPost = showMapOnPost;
    }
    
    @Override
    public String toString() {
        // Lists all six fields. Null ones print as null.
        return "FacebookPostCompetitionRequest [globalSessionId=" + globalSessionId + ", globalCompetitionId=" + globalCompetitionId + ", rank="
                + rank + ", showMapOnPost=" + showMapOnPost + ", language=" + language + ", metric=" + metric + "]";
    }
    
}
