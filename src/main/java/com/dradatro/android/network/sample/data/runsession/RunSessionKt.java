/*
 * Converts a RunSession into the RunSessionAttributes container sent over the network by reading
 * each property through its getter and passing the values positionally to the attributes
 * constructor. The class holds no state, and its one static method is the whole conversion.
 */
package com.dradatro.android.network.sample.data.runsession;

/**
 * Maps a [RunSession] to a [RunSessionAttributes]
 */
public final class RunSessionKt {
    /**
     * There is no null check, so a null runSession fails with a NullPointerException on the first
     * getter call. The method is public, so callers outside this package can use it, unlike the
     * package-private timezone mapper.
     */
    public static final RunSessionAttributes toNetworkObject(RunSession runSession) {
        // Arguments are matched to the RunSessionAttributes constructor by position only. When a
        // field is added, removed or reordered on either side, this list must follow the
        // constructor's order. Where neighbouring parameters share a type, such as the trace URLs
        // or the original* values, a swapped pair still compiles and sends the wrong data.
        RunSessionAttributes runSessionAttributes = new RunSessionAttributes(
                runSession.getLegacyId(),
                runSession.getSportDeviceId(),
                runSession.getStepLength(),
                runSession.getDuration(),
                runSession.getPauseDuration(),
                runSession.getDistance(),
                runSession.getAverageSpeed(),
                runSession.getMaxSpeed(),
                runSession.getDurationPerKm(),
                runSession.getCalories(),
                runSession.getCompleted(),
                runSession.getManual(),
                runSession.getEdited(),
                runSession.getIndoor(),
                runSession.getLongitude(),
                runSession.getLatitude(),
                runSession.getPulseAvg(),
                runSession.getPulseMax(),
                runSession.getPlausibilityCode(),
                runSession.getEncodedTrace(),
                runSession.getLiveTrackingEnabled(),
                runSession.getLiveTrackingActive(),
                runSession.getCheeringEnabled(),
                runSession.getMaxStepFrequency(),
                runSession.getAvgStepFrequency(),
                runSession.getTotalSteps(),
                runSession.getAvgCadence(),
                runSession.getMaxCadence(),
                runSession.getTotalCrankRevolutions(),
                runSession.getWheelCircumference(),
                runSession.getTemperature(),
                runSession.getNotes(),
                runSession.getGpsTraceAvailable(),
                runSession.getHeartRateAvailable(),
                runSession.getStepTraceAvailable(),
                runSession.getCadenceTraceAvailable(),
                runSession.getSpeedTraceAvailable(),
                runSession.getAltitudeTraceAvailable(),
                runSession.getElevationGain(),
                runSession.getElevationLoss(),
                runSession.getOriginalDistance(),
                runSession.getOriginalDuration(),
                runSession.getOriginalPauseDuration(),
                runSession.getOriginalStartTime(),
                runSession.getOriginalEndTime(),
                runSession.getOriginalCalories(),
                runSession.getOriginalSportTypeId(),
                runSession.getRequestedRefineAltitude(),
                runSession.getAltitudeRefined(),
                runSession.getAltitudeShowOriginal(),
                runSession.getServerCreatedStatus(),
                runSession.getTimeType(),
                runSession.getWorkoutData(),
                runSession.getCurrentTrainingPlanState(),
                runSession.getSubjectiveIntensity(),
                runSession.getGpsTraceUrl(),
                runSession.getCadenceTraceUrl(),
                runSession.getStepTraceUrl(),
                runSession.getSpeedTraceUrl(),
                runSession.getHeartRateTraceUrl(),
                runSession.getElevationTraceUrl(),
                runSession.getLiveTraceUrl(),
                runSession.getLocationContext(),
                runSession.getStartTime(),
                runSession.getStartTimeTimezoneOffset(),
                runSession.getEndTime(),
                runSession.getEndTimeTimezoneOffset(),
                runSession.getCreatedAt(),
                runSession.getUpdatedAt(),
                runSession.getDeletedAt(),
                runSession.getVersion()
        );

        // The mapper applies no defaults or conversions of its own, so nulls returned by the
        // getters reach the constructor as they are, and each call builds a new container.
        return runSessionAttributes;
    }
}
