/*
 * Holds one activity's figures for a gamification service. They are a sport type id, a timestamp,
 * a gold flag, average pace, calories, distance, duration, elevation gain, most steps, a social
 * score, and ten fastest values for fixed distances from a kilometre up to a marathon and 100k.
 * Every field is a boxed type, so each can be null and a caller sets only the values it has.
 * toString writes all twenty fields in one bracketed line.
 */
package at.dradatro.server.comm.resources.data.gamification;

public class GamificationServiceRequest {

	/**
	 * The only floating-point field; the others hold whole numbers as Integer or Long.
	 */
	private Float avgPace;
	private Integer calories;
	private Integer distance;
	private Integer duration;
	private Integer elevationGain;
	/**
	 * The ten fastest fields share the Integer type. They are declared in alphabetical order, not
	 * by distance, so 100k comes before 10k.
	 */
	private Integer fastest100k;
	private Integer fastest10k;
	private Integer fastest20k;
	private Integer fastest3Mi;
	private Integer fastest50k;
	private Integer fastest5k;
	private Integer fastestHalfMarathon;
	private Integer fastestKm;
	private Integer fastestMarathon;
	private Integer fastestMi;
	/**
	 * Boolean, not boolean, so if (getGold()) on a request whose flag is unset throws
	 * NullPointerException on unboxing.
	 */
	private Boolean gold;
	private Integer mostSteps;
	private Integer socialScore;
	/**
	 * Boxed here, unlike the int sportTypeId in CompetitionDataDetails, so it may be absent.
	 */
	private Integer sportTypeId;
	/**
	 * A Long holds values beyond the int range, and an unset timestamp stays null.
	 */
	private Long timestamp;

	public Float getAvgPace() {
		return avgPace;
	}

	public Integer getCalories() {
		return calories;
	}

	public Integer getDistance() {
		return distance;
	}

	public Integer getDuration() {
		return duration;
	}

	public Integer getElevationGain() {
		return elevationGain;
	}

	public Integer getFastest100k() {
		return fastest100k;
	}

	public Integer getFastest10k() {
		return fastest10k;
	}

	public Integer getFastest20k() {
		return fastest20k;
	}

	public Integer getFastest3Mi() {
		return fastest3Mi;
	}

	public Integer getFastest50k() {
		return fastest50k;
	}

	public Integer getFastest5k() {
		return fastest5k;
	}

	public Integer getFastestHalfMarathon() {
		return fastestHalfMarathon;
	}

	public Integer getFastestKm() {
		return fastestKm;
	}

	public Integer getFastestMarathon() {
		return fastestMarathon;
	}

	public Integer getFastestMi() {
		return fastestMi;
	}

	public Boolean getGold() {
		return gold;
	}

	public Integer getMostSteps() {
		return mostSteps;
	}

	public Integer getSocialScore() {
		return socialScore;
	}

	public Integer getSportTypeId() {
		return sportTypeId;
	}

	public Long getTimestamp() {
		return timestamp;
	}

	public void setAvgPace(Float avgPace) {
		this.avgPace = avgPace;
	}

	public void setCalories(Integer calories) {
		this.calories = calories;
	}

	public void setDistance(Integer distance) {
		this.distance = distance;
	}

	public void setDuration(Integer duration) {
		this.duration = duration;
	}

	public void setElevationGain(Integer elevationGain) {
		this.elevationGain = elevationGain;
	}

	public void setFastest100k(Integer fastest100k) {
		this.fastest100k = fastest100k;
	}

	public void setFastest10k(Integer fastest10k) {
		this.fastest10k = fastest10k;
	}

	public void setFastest20k(Integer fastest20k) {
		this.fastest20k = fastest20k;
	}

	public void setFastest3Mi(Integer fastest3Mi) {
		this.fastest3Mi = fastest3Mi;
	}

	public void setFastest50k(Integer fastest50k) {
		this.fastest50k = fastest50k;
	}

	public void setFastest5k(Integer fastest5k) {
		this.fastest5k = fastest5k;
	}

	public void setFastestHalfMarathon(Integer fastestHalfMarathon) {
		this.fastestHalfMarathon = fastestHalfMarathon;
	}

	public void setFastestKm(Integer fastestKm) {
		this.fastestKm = fastestKm;
	}

	public void setFastestMarathon(Integer fastestMarathon) {
		this.fastestMarathon = fastestMarathon;
	}

	public void setFastestMi(Integer fastestMi) {
		this.fastestMi = fastestMi;
	}

	/**
	 * Passing null clears the flag back to unset.
	 */
	public void setGold(Boolean gold) {
		this.gold = gold;
	}

	public void setMostSteps(Integer mostSteps) {
		this.mostSteps = mostSteps;
	}

	public void setSocialScore(Integer socialScore) {
		this.socialScore = socialScore;
	}

	public void setSportTypeId(Integer sportTypeId) {
		this.sportTypeId = sportTypeId;
	}

	public void setTimestamp(Long timestamp) {
		this.timestamp = timestamp;
	}

	@Override
	public String toString() {
		// The output starts with timestamp, gold and sportTypeId, then the plain measures, then
		// fastestKm through fastest100k, then the half marathon and marathon, and it ends with
		// mostSteps and socialScore.
		StringBuilder builder = new StringBuilder();
		// An avgPace of 5.5 prints as avgPace=5.5 and any unset field as =null, so the call builds
		// a full line even when every value is missing.
		builder.append("GamificationServiceRequest [timestamp=")
				.append(timestamp)
				.append(", gold=")
				.append(gold)
				.append(", sportTypeId=")
				.append(sportTypeId)
				.append(", avgPace=")
				.append(avgPace)
				.append(", calories=")
				.append(calories)
				.append(", distance=")
				.append(distance)
				.append(", duration=")
				.append(duration)
				.append(", elevationGain=")
				.append(elevationGain)
				.append(", fastestKm=")
				.append(fastestKm)
				.append(", fastestMi=")
				.append(fastestMi)
				.append(", fastest3Mi=")
				.append(fastest3Mi)
				.append(", fastest5k=")
				.append(fastest5k)
				.append(", fastest10k=")
				.append(fastest10k)
				.append(", fastest20k=")
				.append(fastest20k)
				.append(", fastest50k=")
				.append(fastest50k)
				.append(", fastest100k=")
				.append(fastest100k)
				.append(", fastestHalfMarathon=")
				.append(fastestHalfMarathon)
				.append(", fastestMarathon=")
				.append(fastestMarathon)
				.append(", mostSteps=")
				.append(mostSteps)
				.append(", socialScore=")
				.append(socialScore)
				.append("]");
		return builder.toString();
	}

}
