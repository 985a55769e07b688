/*
 * Event holding one video flag, set in the constructor and read through getVideo.
 */
package com.dradatro.android.results.events;

public class ShowVideoPresentationEvent {
	boolean video;
	
	public ShowVideoPresentationEvent(boolean video){
		this.video = video;
	}

	public boolean getVideo(){
		return video;
	}
	
}
