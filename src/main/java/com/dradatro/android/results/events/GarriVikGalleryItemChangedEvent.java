/*
 * Holds one gallery item position; the only constructor always overwrites the -1 field default.
 */
package com.dradatro.android.results.events;

public class GarriVikGalleryItemChangedEvent
{
    public int itemPosition = -1;

	public GarriVikGalleryItemChangedEvent(int itemPos)
	{
		itemPosition = itemPos;
	}


}
