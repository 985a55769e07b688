package at.dradatro.server.comm.resources.data.auth.v2;

/**
 * The profile sent with a login (v2) request, e.g. at registration; unset fields stay null.
 */
public class LoginV2RequestMe {
	private String email;
	private String firstName;
	private String lastName;
	private String birthday;
	private String gender;
	private Float height;
	private Float weight;
	private Boolean agbAccepted;
	private String countryCode;
	private String locale;
	private String timeZone;
	private String acquisitionSource;
	private String serviceRegion;
	
	public String getEmail() {
		return email;
	}
	
	public void setEmail(String email) {
		this.email = email;
	}
	
	public String getFirstName() {
		return firstName;
	}
	
	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}
	
	public String getLastName() {
		return lastName;
	}
	
	public void setLastName(String lastName) {
		this.lastName = lastName;
	}
	
	public String getBirthday() {
		return birthday;
	}
	
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	
	public String getGender() {
		return gender;
	}
	
	public void setGender(String gender) {
		this.gender = gender;
	}
	
	public Float getHeight() {
		return height;
	}
	
	public void setHeight(Float height) {
		this.height = height;
	}
	
	public Float getWeight() {
		return weight;
	}
	
	public void setWeight(Float weight) {
		this.weight = weight;
	}
	
	public Boolean getAgbAccepted() {
		return agbAccepted;
	}
	
	public void setAgbAccepted(Boolean agbAccepted) {
		this.agbAccepted = agbAccepted;
	}
	
	public String getCountryCode() {
		return countryCode;
	}
	
	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}
	
	public String getLocale() {
		return locale;
	}
	
	public void setLocale(String locale) {
		this.locale = locale;
	}
	
	public String getTimeZone() {
		return timeZone;
	}
	
	public void setTimeZone(String timeZone) {
		this.timeZone = timeZone;
	}
	
	public String getAcquisitionSource() {
		return acquisitionSource;
	}
	
	public void setAcquisitionSource(String acquisitionSource) {
		this.acquisitionSource = acquisitionSource;
	}
	
	public String getServiceRegion() {
		return serviceRegion;
	}
	
	public void setServiceRegion(String serviceRegion) {
		this.serviceRegion = serviceRegion;
	}
}
