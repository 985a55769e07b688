/*
 * Carries up to six ways to identify a user as plain settable fields: an email, a numeric Facebook
 * id with a business token, a Google id, a WeChat id and a phone. Each field starts null and stays
 * null until its setter runs, so a caller can fill only the identifiers it has. toString joins all
 * six into one line.
 */
package at.dradatro.server.comm.resources.data.auth;

public class CheckUserExistRequest {

    private String email;
    /**
     * Boxed Long rather than long, so an absent id stays null instead of reading as 0.
     */
    private Long fbUserId;
    private String fbTokenForBusiness;
    private String googleUserId;
    private String wechatUserId;
    private String phone;

    public String getEmail() {
        return email;
    }

    public String getFbTokenForBusiness() {
        return fbTokenForBusiness;
    }

    public Long getFbUserId() {
        return fbUserId;
    }

    public String getGoogleUserId() {
        return googleUserId;
    }

    public String getPhone() {
        return phone;
    }

    public String getWechatUserId() {
        return wechatUserId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFbTokenForBusiness(String fbTokenForBusiness) {
        this.fbTokenForBusiness = fbTokenForBusiness;
    }

    public void setFbUserId(Long fbUserId) {
        this.fbUserId = fbUserId;
    }

    public void setGoogleUserId(String googleUserId) {
        this.googleUserId = googleUserId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setWechatUserId(String wechatUserId) {
        this.wechatUserId = wechatUserId;
    }

    @Override
    public String toString() {
        // Every string field is wrapped in single quotes and fbUserId is not. A null prints as the
        // bare word null, so an unset email shows as email='null'.
        StringBuilder sb = new StringBuilder();
        sb.append("CheckUserExistRequest{");
        sb.append("email='").append(email).append('\'');
        sb.append(", fbUserId=").append(fbUserId);
        sb.append(", fbTokenForBusiness='").append(fbTokenForBusiness).append('\'');
        sb.append(", googleUserId='").append(googleUserId).append('\'');
        sb.append(", wechatUserId='").append(wechatUserId).append('\'');
        sb.append(", phone='").append(phone).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
