package com.dradatro.android.results.data;

import com.dradatro.android.results.features.trainingplan.data.WeeklyTrainingPlanBean;

import java.util.List;

/**
 * A training plan as its asset JSON describes it (read with Gson): the plan, its topic, its version
 * and its weeks with their days.
 */
public class TrainingPlanBean
{

	private String trainingPlanId;
	private String trainingPlanName;
	private String topicId;
	private String topicName;
	private Integer version;
	private List<WeeklyTrainingPlanBean> weeks;

	public String getTrainingPlanId()
	{
		return this.trainingPlanId;
	}

	public String getTrainingPlanName()
	{
		return this.trainingPlanName;
	}

	public String getTopicId()
	{
		return this.topicId;
	}

	public String getTopicName()
	{
		return this.topicName;
	}

	public Integer getVersion()
	{
		return this.version;
	}

	public List<WeeklyTrainingPlanBean> getWeeks()
	{
		return this.weeks;
	}
}
