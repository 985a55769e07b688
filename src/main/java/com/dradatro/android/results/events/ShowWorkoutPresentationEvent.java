/*
 * Event holding one workout flag, set in the constructor and read through getWorkout.
 */
package com.dradatro.android.results.events;

public class ShowWorkoutPresentationEvent {
	boolean workout;
	
	public ShowWorkoutPresentationEvent(boolean workout){
		this.workout = workout;
	}

	public boolean getWorkout(){
		return workout;
	}
	 
}
