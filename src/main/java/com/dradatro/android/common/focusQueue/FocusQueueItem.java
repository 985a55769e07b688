package com.dradatro.android.common.focusQueue;

/**
 * {@link FocusQueueItem}s can be added to a {@link FocusQueue}.
 * The queue guarantees, that a item is only interacting with the screen as long as it seems to be the most important one.
 * It will only send start to one item at a time and notify the old one that it lost the focus.
 * The notification is done via {@link #finish()}.
 */
public abstract class FocusQueueItem {

	/**
	 * The queue will call this when it decides, that this item should start
	 */
	public abstract void start();

	/**
	 * The queue will call this when it lost it's focus to another item.
	 */
	public abstract void finish();

}
