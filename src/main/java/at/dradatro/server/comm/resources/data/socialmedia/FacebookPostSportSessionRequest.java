/*
 * Carries the inputs for a Facebook post about a sport session: the session id, display choices
 * for map, language and units, a training-plan-finished flag, and a nested
 * PostSportSessionRequestData object. It is a mutable bean with no checks, so every field is null
 * until set.
 */
package at.dradatro.server.comm.resources.data.socialmedia;

public class FacebookPostSportSessionRequest {
    
    private Integer globalSessionId;
    
    private Boolean showMapOnPost;
    private String language;
    private Boolean metric;
    private Boolean trainingPlanFinished;
    /**
     * Held by reference. The setter stores the object it is given and the getter returns that same
     * object, so later changes through either side are shared.
     */
    private PostSportSessionRequestData data;
    
    public PostSportSessionRequestData getData() {
        return data;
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
    
    public Boolean getShowMapOnPost() {
        return showMapOnPost;
    }
    
    public Boolean getTrainingPlanFinished() {
        return trainingPlanFinished;
    }
    
    public void setData(PostSportSessionRequestData data) {
        this.data = data;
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
    
    public void setShowMapOnPost(Boolean showMapOnPost) {
        this.showMapOnPost = showMapOnPost;
    }
    
    public void setTrainingPlanFinished(Boolean trainingPlanFinished) {
        this.trainingPlanFinished = trainingPlanFinished;
    }
    
    @Override
    public String toString() {
        // data is printed through its own toString when present, and as the word null otherwise.
        return "FacebookPostSportSessionRequest [globalSessionId=" + globalSessionId + ", showMapOnPost=" + showMapOnPost + ", language=" + language
                + ", metric=" + metric + ", trainingPlanFinished=" + trainingPlanFinished + ", data=" + (data != null ? data.toString() : "null")
                + "]";
    }
    
}
