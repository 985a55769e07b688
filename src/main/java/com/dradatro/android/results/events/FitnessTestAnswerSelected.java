package com.dradatro.android.results.events;

/**
 * Event indicating that the current question has been answered and the view has to change
 * questions (or finish the test)
 */
public class FitnessTestAnswerSelected
{
}
