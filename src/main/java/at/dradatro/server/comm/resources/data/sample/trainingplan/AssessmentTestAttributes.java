/*
 * Holds an assessment test's results on top of BaseTrainingPlanAttributes: a map of integer
 * fitness results, a map from keys to lists of string answers, and two flags. The maps are stored
 * and returned as the same references, with no copying or checks. toString also prints the
 * inherited lockVersion field.
 */
package at.dradatro.server.comm.resources.data.sample.trainingplan;

import java.util.List;
import java.util.Map;

public class AssessmentTestAttributes extends BaseTrainingPlanAttributes {

    private Map<String, Integer> fitnessResults;
    private Map<String, List<String>> questionResults;

    /**
     * These are boxed Booleans, so an unset flag stays null, which is distinct from false.
     */
    private Boolean isFinished;
    private Boolean isInitial;

    public Map<String, Integer> getFitnessResults() {

        return fitnessResults;
    }

    public Boolean getIsFinished() {

        return isFinished;
    }

    public Boolean getIsInitial() {

        return isInitial;
    }

    public Map<String, List<String>> getQuestionResults() {

        return questionResults;
    }

    public void setFitnessResults(final Map<String, Integer> fitnessResults) {

        this.fitnessResults = fitnessResults;
    }

    public void setIsFinished(final Boolean isFinished) {

        this.isFinished = isFinished;
    }

    public void setIsInitial(final Boolean isInitial) {

        this.isInitial = isInitial;
    }

    public void setQuestionResults(final Map<String, List<String>> questionResults) {

        this.questionResults = questionResults;
    }

    @Override
    public String toString() {

        return "AssessmentTestAttributes [fitnessResults=" + fitnessResults + ", questionResults=" + questionResults + ", isFinished=" + isFinished + ", isInitial=" + isInitial
            + ", lockVersion=" + lockVersion + "]";
    }
}
