package com.dradatro.android.results.data;

import java.io.Serializable;
import java.util.List;

/**
 * One question of a fitness test, as read by Gson from the fitness test asset (FitnessTestBean's
 * "questions"). Type 0 is a single choice question. Serializable, since a question fragment gets it
 * through its arguments.
 */
public class FitnessTestQuestion implements Serializable
{

	private String id;
	private int type;
	private List<String> answers;

	public String getId()
	{
		return this.id;
	}

	public int getType()
	{
		return this.type;
	}

	public List<String> getAnswers()
	{
		return this.answers;
	}
}
