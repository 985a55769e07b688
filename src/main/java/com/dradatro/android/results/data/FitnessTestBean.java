/*
 * Plain holder for a fitness test definition: the training plan and topic ids, the workout
 * settings in a FitnessTestWorkoutBean and the list of questions. Every field starts null and is
 * filled only through the setters. The getters hand back the stored references unchanged.
 */
package com.dradatro.android.results.data;

import java.util.List;

public class FitnessTestBean
{

	private String trainingPlanId;
	private FitnessTestWorkoutBean fitnessTest;
	private List<FitnessTestQuestion> questions;
	private String topicId;

	public FitnessTestWorkoutBean getFitnessTest()
	{
		return this.fitnessTest;
	}

	public List<FitnessTestQuestion> getQuestions()
	{
		return this.questions;
	}

	public String getTopicId()
	{
		return this.topicId;
	}

	public String getTrainingPlanId()
	{
		return this.trainingPlanId;
	}

	public void setFitnessTest(FitnessTestWorkoutBean fitnessTest)
	{
		this.fitnessTest = fitnessTest;
	}

	public void setQuestions(List<FitnessTestQuestion> questions)
	{
		this.questions = questions;
	}

	public void setTopicId(String topicId)
	{
		this.topicId = topicId;
	}

	public void setTrainingPlanId(String trainingPlanId)
	{
		this.trainingPlanId = trainingPlanId;
	}

}
