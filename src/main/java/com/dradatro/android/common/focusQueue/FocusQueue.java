/*
 * Runs FocusQueueItems one at a time. Each overridden add method inserts under the queue's lock
 * and then calls startIfIdle. When enabled is true and nothing is processing, startIfIdle takes
 * the head as currentItem and posts its start() to the handler. The next item starts only when
 * processNext is called again, and processNext first finishes the current item. clear finishes
 * every item and cancels pending posts.
 */
package com.dradatro.android.common.focusQueue;

import android.os.Handler;

import java.util.Collection;
import java.util.LinkedList;

public class FocusQueue extends LinkedList<FocusQueueItem> {

	public final Handler handler;

	public FocusQueueItem currentItem = null;
	/**
	 * True from startIfIdle until processNext finds nothing to run. While it is true, adds only
	 * enqueue and never start an item themselves.
	 */
	public boolean processing = false;
	/**
	 * Starts false, so items added before it is set only pile up. Setting it true starts nothing
	 * until startIfIdle runs again, for example through a later add.
	 */
	public boolean enabled = false;

	public FocusQueue(Handler handler) {
		this.handler = handler;
	}

	/** Told by a shown item when it is done; the queue may then go on. */
	public interface FocusQueueCallbackListener {
		void onFinished(boolean released);
	}

	public final synchronized void processNext() {
		if (currentItem != null)
			currentItem.finish();

		// If the queue is disabled, even a non-empty queue ends processing here, and the remaining
		// items stay queued.
		if (size() > 0 && enabled) {
			currentItem = removeFirst();
			final FocusQueueItem item = currentItem;

			// start() runs later on the handler's thread, outside this synchronized call. The
			// local copy keeps the runnable bound to this item even if currentItem changes before
			// it runs.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					item.start();
				}
			}, 0L);
		} else {
			processing = false;
			currentItem = null;
		}
	}

	public final synchronized void startIfIdle() {
		if (processing || !enabled)
			return;

		processing = true;
		processNext();
	}

	@Override
	public final synchronized void add(int index, FocusQueueItem item) {
		super.add(index, item);
		startIfIdle();
	}

	@Override
	public final synchronized boolean addAll(int index, Collection<? extends FocusQueueItem> items) {
		boolean result = super.addAll(index, items);
		startIfIdle();
		return result;
	}

	@Override
	public final void addFirst(FocusQueueItem item) {
		synchronized (this) {
			super.addFirst(item);
			startIfIdle();
		}
	}

	@Override
	public final void addLast(FocusQueueItem item) {
		synchronized (this) {
			super.addLast(item);
			startIfIdle();
		}
	}

	@Override
	public synchronized final void clear() {
		// Waiting items receive finish() too, although they were never started. The current item
		// is finished after them.
		for (int i = 0; i < this.size(); i++) {
			get(i).finish();
		}
		super.clear();
		if (currentItem != null)
			currentItem.finish();
		currentItem = null;
		processing = false;

		// A null token removes every pending callback and message on this handler, including a
		// start posted by processNext that has not run yet.
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public synchronized final boolean addAll(Collection<? extends FocusQueueItem> collection) {
		boolean result = super.addAll(collection);
		startIfIdle();
		return result;
	}

	@Override
	public final boolean add(FocusQueueItem item) {
		synchronized (this) {
			boolean result = super.add(item);
			startIfIdle();
			return result;
		}
	}

}
