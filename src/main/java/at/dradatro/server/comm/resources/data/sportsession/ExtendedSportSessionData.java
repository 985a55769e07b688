/*
 * Collects optional extra details of a sport session in a mutable bean: nested fitness, workout,
 * fitbit, story-running, gradient and sensor parts, plus scalar readings such as elevation,
 * humidity, wind and training-plan position. Every field is a reference type, so null marks a
 * value the sender left out. isEmpty relies on that and treats the object as blank only when all
 * eighteen fields are null. toString renders the same eighteen fields and passes each nested part
 * to its own toString.
 */
package at.dradatro.server.comm.resources.data.sportsession;

public class ExtendedSportSessionData {

	/**
	 * Every field is a boxed or object type; unboxing a null Integer or Float into a primitive
	 * throws NullPointerException, so callers must check for null first.
	 */
	private Integer dehydrationVolume;
	private FitbitData fitbit;
	private FitnessSessionData fitness;
	private Integer gpsElevationGain;
	private Integer gpsElevationLoss;
	private GradientData gradientData;
	private Integer humidity;
	private SensorData sensorData;
	private String sportSubType;
	private Integer stepLength;
	private StoryRunningData storyRunning;
	private String trainingPlanKey;
	/**
	 * The training-plan level, day and overall-day counts are stored exactly as given, with no
	 * range check between them.
	 */
	private Integer trainingPlanLevel;
	private Integer trainingPlanLevelDay;
	private Integer trainingPlanLevelOverallDays;
	private Integer windDirection;
	/**
	 * windSpeed is the only Float field; the other numeric readings are Integer.
	 */
	private Float windSpeed;
	private WorkoutData workout;

	/**
	 * Leaves every field null, so a fresh instance reports isEmpty() as true.
	 */
	public ExtendedSportSessionData() {
	}

	public Integer getDehydrationVolume() {
		return dehydrationVolume;
	}

	public FitbitData getFitbit() {
		return fitbit;
	}

	public FitnessSessionData getFitness() {
		return fitness;
	}

	public Integer getGpsElevationGain() {
		return gpsElevationGain;
	}

	public Integer getGpsElevationLoss() {
		return gpsElevationLoss;
	}

	public GradientData getGradientData() {
		return gradientData;
	}

	public Integer getHumidity() {
		return humidity;
	}

	public SensorData getSensorData() {
		return this.sensorData;
	}

	public String getSportSubType() {
		return sportSubType;
	}

	public Integer getStepLength(){
		return stepLength;
	}

	public StoryRunningData getStoryRunning() {
		return storyRunning;
	}

	public String getTrainingPlanKey() {
		return this.trainingPlanKey;
	}

	public Integer getTrainingPlanLevel() {
		return this.trainingPlanLevel;
	}

	public Integer getTrainingPlanLevelDay() {
		return this.trainingPlanLevelDay;
	}

	public Integer getTrainingPlanLevelOverallDays() {
		return this.trainingPlanLevelOverallDays;
	}

	public Integer getWindDirection() {
		return windDirection;
	}

	public Float getWindSpeed() {
		return windSpeed;
	}

	public WorkoutData getWorkout() {
		return workout;
	}

	/**
	 * Returns true only if all eighteen fields are null; one set value, even 0 or an empty string,
	 * makes it false. For example, new ExtendedSportSessionData(0, null) sets gpsElevationGain to
	 * 0, so isEmpty() returns false. Only the reference is checked for nested objects, so a nested
	 * part with no data still counts as present. A newly added field must also be added here, or
	 * an object holding only that field will look empty.
	 */
	public boolean isEmpty() {
		return sportSubType == null && fitness == null && workout == null &&
				fitbit == null && gpsElevationGain == null && gpsElevationLoss == null &&
				trainingPlanKey == null && trainingPlanLevel == null && trainingPlanLevelDay == null &&
				trainingPlanLevelOverallDays == null && stepLength == null &&
				gradientData == null && storyRunning == null &&
				humidity == null && windSpeed == null && windDirection == null &&
				dehydrationVolume == null && this.sensorData == null;
	}

	public void setDehydrationVolume(Integer dehydrationVolume) {
		this.dehydrationVolume = dehydrationVolume;
	}

	public void setFitbit(FitbitData fitbit) {
		this.fitbit = fitbit;
	}

	public void setFitness(FitnessSessionData fitness) {
		this.fitness = fitness;
	}

	public void setGpsElevationGain(Integer gpsElevationGain) {
		this.gpsElevationGain = gpsElevationGain;
	}

	public void setGpsElevationLoss(Integer gpsElevationLoss) {
		this.gpsElevationLoss = gpsElevationLoss;
	}

	public void setGradientData(GradientData gradientData) {
		this.gradientData = gradientData;
	}

	public void setHumidity(Integer humidity) {
		this.humidity = humidity;
	}

	public void setSensorData(SensorData sensorData) {
		this.sensorData = sensorData;
	}

	public void setSportSubType(String sportSubType) {
		this.sportSubType = sportSubType;
	}

	public void setStepLength(Integer stepLength) {
		this.stepLength = stepLength;
	}

	public void setStoryRunning(StoryRunningData storyRunning) {
		this.storyRunning = storyRunning;
	}

	public void setTrainingPlanKey(String trainingPlanKey) {
		this.trainingPlanKey = trainingPlanKey;
	}

	public void setTrainingPlanLevel(Integer trainingPlanLevel) {
		this.trainingPlanLevel = trainingPlanLevel;
	}

	public void setTrainingPlanLevelDay(Integer trainingPlanLevelDay) {
		this.trainingPlanLevelDay = trainingPlanLevelDay;
	}

	public void setTrainingPlanLevelOverallDays(Integer trainingPlanLevelOverallDays) {
		this.trainingPlanLevelOverallDays = trainingPlanLevelOverallDays;
	}

	public void setWindDirection(Integer windDirection) {
		this.windDirection = windDirection;
	}

	public void setWindSpeed(Float windSpeed) {
		this.windSpeed = windSpeed;
	}

	public void setWorkout(WorkoutData workout) {
		this.workout = workout;
	}

	@Override
	public String toString() {
		// Nested parts print through their own toString, and null fields print as null. The order
		// differs from the declaration order and starts with the nested parts.
		return "ExtendedSportSessionData [fitness=" + this.fitness + ", workout="
				+ this.workout + ", fitbit=" + this.fitbit + ", storyRunning="
				+ this.storyRunning + ", gradientData=" + this.gradientData + ", sensorData="
				+ this.sensorData + ", sportSubType=" + this.sportSubType + ", gpsElevationGain="
				+ this.gpsElevationGain + ", gpsElevationLoss=" + this.gpsElevationLoss
				+ ", trainingPlanKey=" + this.trainingPlanKey + ", trainingPlanLevel="
				+ this.trainingPlanLevel + ", trainingPlanLevelDay=" + this.trainingPlanLevelDay
				+ ", trainingPlanLevelOverallDays=" + this.trainingPlanLevelOverallDays
				+ ", stepLength=" +this.stepLength
				+ ", humidity=" + humidity + ", windSpeed=" + windSpeed + ", windDirection="
				+ windDirection + ", dehydrationVolume=" + dehydrationVolume + "]";
	}

	/**
	 * Sets only the two elevation values and leaves the other sixteen fields null.
	 */
	public ExtendedSportSessionData(Integer gpsElevationGain, Integer gpsElevationLoss) {
		this.gpsElevationGain = gpsElevationGain;
		this.gpsElevationLoss = gpsElevationLoss;
	}
}
