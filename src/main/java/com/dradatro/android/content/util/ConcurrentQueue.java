/*
 * Pairs a thread-safe linked queue with a consumer function and an atomic running flag; the class
 * only stores them.
 */
package com.dradatro.android.content.util;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ConcurrentQueue<T> {

    public final ConcurrentLinkedQueue<T> queue;
    public final Function1<T, Unit> consumer;
    public final AtomicBoolean running;

    public ConcurrentQueue(Function1<T, Unit> consumer, boolean running, int defaultsMask) {
        // Bit 2 of defaultsMask forces running to false, so mask 2 with running true still stores
        // false.
        running = (defaultsMask & 2) != 0 ? false : running;
        this.consumer = consumer;
        this.running = new AtomicBoolean(running);
        this.queue = new ConcurrentLinkedQueue<>();
    }
}
