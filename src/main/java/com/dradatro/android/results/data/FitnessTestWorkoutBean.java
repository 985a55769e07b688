/*
 * Holds the settings of a fitness test workout: the pause duration, the minimum and maximum
 * repetitions, and separate TrainingDay definitions for female and male users. It is a plain
 * getter and setter holder, carried by FitnessTestBean in its fitnessTest field.
 */
package com.dradatro.android.results.data;

import com.dradatro.android.results.features.trainingplan.data.TrainingDay;

public class FitnessTestWorkoutBean
{

	/**
	 * The int fields read 0 and the TrainingDay fields read null until their setters are called.
	 */
	private int pauseDuration;
	private int minRepetitions;
	private int maxRepetitions;
	private TrainingDay workoutDataFemale;
	private TrainingDay workoutDataMale;

	public int getMaxRepetitions()
	{
		return this.maxRepetitions;
	}

	public int getMinRepetitions()
	{
		return this.minRepetitions;
	}

	public int getPauseDuration()
	{
		return this.pauseDuration;
	}

	public TrainingDay getWorkoutDataFemale()
	{
		return this.workoutDataFemale;
	}

	public TrainingDay getWorkoutDataMale()
	{
		return this.workoutDataMale;
	}

	public void setMaxRepetitions(int maxRepetitions)
	{
		this.maxRepetitions = maxRepetitions;
	}

	public void setMinRepetitions(int minRepetitions)
	{
		this.minRepetitions = minRepetitions;
	}

	public void setPauseDuration(int pauseDuration)
	{
		this.pauseDuration = pauseDuration;
	}

	public void setWorkoutDataFemale(TrainingDay workoutDataFemale)
	{
		this.workoutDataFemale = workoutDataFemale;
	}

	public void setWorkoutDataMale(TrainingDay workoutDataMale)
	{
		this.workoutDataMale = workoutDataMale;
	}

}
