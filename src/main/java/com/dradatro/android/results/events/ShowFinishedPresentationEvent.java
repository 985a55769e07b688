/*
 * Event holding one finished flag, fixed by the constructor and read through getFinished.
 */
package com.dradatro.android.results.events;

public class ShowFinishedPresentationEvent {
	boolean finished;
	
	public ShowFinishedPresentationEvent(boolean finished){
		this.finished = finished;
	}

	public boolean getFinished(){
		return finished;
	}
	
}
