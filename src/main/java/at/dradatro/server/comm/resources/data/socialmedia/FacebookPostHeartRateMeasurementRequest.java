/*
 * Carries the inputs for a Facebook post about one heart-rate measurement: its id, the rate, a
 * type code and a feeling id. All four are boxed Integers that stay null until set, and none is
 * validated.
 */
package at.dradatro.server.comm.resources.data.socialmedia;

public class FacebookPostHeartRateMeasurementRequest {
    
    private Integer measurementId;
    private Integer heartRate;
    /**
     * Any integer is accepted. Nothing here limits it to known type codes.
     */
    private Integer measurementType;
    private Integer feelingId;
    
    public Integer getFeelingId() {
        return feelingId;
    }
    
    public Integer getHeartRate() {
        return heartRate;
    }
    
    public Integer getMeasurementId() {
        return measurementId;
    }

    
    public Integer getMeasurementType() {
        return measurementType;
    }
    
    public void setFeelingId(Integer feelingId) {
        this.feelingId = feelingId;
    }
    
    public void setHeartRate(Integer heartRate) {
        this.heartRate = heartRate;
    }
    
    public void setMeasurementId(Integer measurementId) {
        this.measurementId = measurementId;
    }
    
    public void setMeasurementType(Integer measurementType) {
        this.measurementType = measurementType;
    }
    
    @Override
    public String toString() {
        // Prints all four fields. Null ones print as null.
        return "FacebookPostHeartRateMeasurementRequest [measurementId=" + measurementId + ", heartRate=" + heartRate + ", measurementType="
                + measurementType + ", feelingId=" + feelingId + "]";
    }
    
}
