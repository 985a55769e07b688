package com.dradatro.android.results.events;

/**
 * An event to communicate that FitnessTest reminder date has been reached.
 */
public class FitnessTestReminderEvent
{
}
