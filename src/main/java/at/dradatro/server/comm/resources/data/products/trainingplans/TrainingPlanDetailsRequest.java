/*
 * Holds two lists of integer ids, one of training plans and one of training activities, each with
 * a getter and setter, and prints both in one toString.
 */
package at.dradatro.server.comm.resources.data.products.trainingplans;

import java.util.List;

public class TrainingPlanDetailsRequest {
    /**
     * Null until set; the stored list is the caller's own object, so duplicates, null elements and
     * later edits pass through unchanged.
     */
    private List<Integer> availableTrainingActivityIds;
    private List<Integer> availableTrainingPlanIds;

    public List<Integer> getAvailableTrainingActivityIds() {
        return availableTrainingActivityIds;
    }

    public List<Integer> getAvailableTrainingPlanIds() {
        return availableTrainingPlanIds;
    }

    public void setAvailableTrainingActivityIds(List<Integer> availableTrainingActivityIds) {
        this.availableTrainingActivityIds = availableTrainingActivityIds;
    }

    public void setAvailableTrainingPlanIds(List<Integer> availableTrainingPlanIds) {
        this.availableTrainingPlanIds = availableTrainingPlanIds;
    }

    @Override
    public String toString() {
        // Plan ids print before activity ids. For example, lists [1, 2] and [] give
        // "availableTrainingPlanIds=[1, 2], availableTrainingActivityIds=[]".
        StringBuilder builder = new StringBuilder();
        builder.append("TrainingPlanDetailsRequest [availableTrainingPlanIds=");
        builder.append(availableTrainingPlanIds);
        builder.append(", availableTrainingActivityIds=");
        builder.append(availableTrainingActivityIds);
        builder.append("]");
        return builder.toString();
    }

}
