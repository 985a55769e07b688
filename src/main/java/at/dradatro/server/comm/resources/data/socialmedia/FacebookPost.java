/*
 * Describes one Facebook post: the usual link-post text and media fields, a list of action links,
 * and extra activity fields for the activity shown in the post. It is a mutable serializable bean
 * with no checks, so every field is null until a setter fills it. One field carries a Gson key
 * mapping for JSON.
 */
package at.dradatro.server.comm.resources.data.socialmedia;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FacebookPost implements Serializable {

    /**
     * Kept fixed so that Java serialization still accepts stored or sent instances after edits to
     * the class. Change it only when older serialized forms must be rejected.
     */
    private static final long serialVersionUID = -6872927883519173233L;
    
    private String name;
    private String link;
    private String caption;
    private String description;
    private String picture;
    private String message;
    private String properties;
    /**
     * The setter stores the list reference it is given and the getter hands back that same list,
     * with no copy. Changes a caller makes to the list afterwards show up here.
     */
    private List<FacebookActionLink> actions;
    
    private String course;
    /**
     * Gson reads and writes this field under the JSON key sport_activity. Without the annotation,
     * Gson's default naming would use sportActivity.
     */
    @SerializedName("sport_activity")
    private String sportActivity;
    /**
     * Boxed, so there are three states: true, false, and null for not given. Unboxing a null into
     * boolean throws NullPointerException.
     */
    private Boolean fbExplicitlyShared;
    private String measurement;
    private String endTime;
    /**
     * Boxed Long, so it is null when no value was set. It is the only numeric field here.
     */
    private Long fbFeeling;
    
    /**
     * Declared explicitly. As the only constructor, it acts like the implicit default and leaves
     * all fields null.
     */
    public FacebookPost() {}

    public List<FacebookActionLink> getActions() {
        return actions;
    }

    public String getCaption() {
        return caption;
    }

    public String getCourse() {
        return course;
    }

    public String getDescription() {
        return description;
    }

    public String getEndTime() {
        return endTime;
    }

    public Boolean getFbExplicitlyShared() {
        return fbExplicitlyShared;
    }

    public Long getFbFeeling() {
        return fbFeeling;
    }

    public String getLink() {
        return link;
    }

    public String getMeasurement() {
        return measurement;
    }

    public String getMessage() {
        return message;
    }

    public String getName() {
        return name;
    }

    public String getPicture() {
        return picture;
    }

    public String getProperties() {
        return properties;
    }
    
    public String getSportActivity() {
        return sportActivity;
    }

    public void setActions(List<FacebookActionLink> actions) {
        this.actions = actions;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }
    
    public void setCourse(String course) {
        this.course = course;
    }

    public void setDescription(String description) {
        this.description = description;
    }
    
    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setFbExplicitlyShared(Boolean fbExplicitlyShared) {
        this.fbExplicitlyShared = fbExplicitlyShared;
    }

    public void setFbFeeling(Long fbFeeling) {
        this.fbFeeling = fbFeeling;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setMeasurement(String measurement) {
        this.measurement = measurement;
    }
    
    public void setMessage(String message) {
        this.message = message;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setProperties(String properties) {
        this.properties = properties;
    }
    
    public void setSportActivity(String sportActivity) {
        this.sportActivity = sportActivity;
    }
    
    @Override
    public String toString() {
        // Prints every field, including actions. That list is printed through the list's toString,
        // which calls each element's own toString. Null fields print as null.
        return "FacebookPost [name=" + name + ", link=" + link + ", caption=" + caption + ", description=" + description + ", picture=" + picture
                + ", message=" + message + ", properties=" + properties + ", actions=" + actions + ", course=" + course + ", sportActivity="
                + sportActivity + ", fbExplicitlyShared=" + fbExplicitlyShared + ", measurement=" + measurement + ", endTime=" + endTime
                + ", fbFeeling=" + fbFeeling + "]";
    }

}
