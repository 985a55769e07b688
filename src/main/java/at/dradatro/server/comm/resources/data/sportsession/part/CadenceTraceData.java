/*
 * Adds a crank revolution total and a wheel circumference to the fields inherited from
 * AvgMaxTraceData; both start as null and are plain get/set pairs.
 */
package at.dradatro.server.comm.resources.data.sportsession.part;

public class CadenceTraceData extends AvgMaxTraceData {
    private Integer totalCrankRevolutions;
    private Integer wheelCircumference;

    public Integer getTotalCrankRevolutions() {
        return totalCrankRevolutions;
    }

    public void setTotalCrankRevolutions(Integer totalCrankRevolutions) {
        this.totalCrankRevolutions = totalCrankRevolutions;
    }

    public Integer getWheelCircumference() {
        return wheelCircumference;
    }

    public void setWheelCircumference(Integer wheelCircumference) {
        this.wheelCircumference = wheelCircumference;
    }

    /**
     * Prints its own two fields first, then nests the inherited part from super.toString() inside
     * the brackets.
     */
    @Override
    public String toString() {
        return "CadenceTraceData [totalCrankRevolutions=" + totalCrankRevolutions + ", wheelCircumference=" + wheelCircumference
                + ", toString()=" + super.toString() + "]";
    }
}
