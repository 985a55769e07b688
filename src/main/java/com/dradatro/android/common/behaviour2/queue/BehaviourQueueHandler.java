/*
 * Runs queued rules one at a time across two threads. processQueue posts a step to a shared
 * focus-queue thread, which peeks the head rule and loads its behaviour. If canExecute is false it
 * polls the rule and calls processQueue again; otherwise it posts to workHandler, which re-checks
 * isAlive, ready, enabled and that the rule is still the head before polling and executing it.
 * BehaviourHandler writes enabled and processing and calls processQueue.
 */
package com.dradatro.android.common.behaviour2.queue;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Pair;

import androidx.collection.LongSparseArray;

import com.dradatro.android.common.behaviour.Behaviour;
import com.dradatro.android.common.behaviour2.rules.BaseRule;
import com.dradatro.android.common.contentProvider.behaviour.BehaviourContentProviderManager;
import com.dradatro.android.common.util.ThreadPipeline;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;

abstract class BehaviourQueueHandler implements CallbackExecutionListener {
    /**
     * Raw-typed; the focus step casts the head to the behaviour2 BaseRule, so any other element
     * type fails there with ClassCastException.
     */
    public volatile LinkedBlockingQueue
            queue = new LinkedBlockingQueue();
    public final Handler workHandler;
    public final Handler focusHandler;
    public final boolean ready;
    /**
     * Starts false, so nothing runs until BehaviourHandler.setEnabled(true) sets it and starts
     * processing.
     */
    public boolean enabled;
    public boolean processing;

    public final CallbackExecutionListener listener;

    public BehaviourQueueHandler() {
        // Double-checked creation of the process-wide pipeline under ThreadPipeline.lock, so
        // concurrent constructors share one instance.
        if (ThreadPipeline.instance == null) {
            synchronized (ThreadPipeline.lock) {
                if (ThreadPipeline.instance == null) {
                    ThreadPipeline.instance = new ThreadPipeline();
                }
            }
        }
        this.workHandler = ThreadPipeline.instance.mainHandler;
        if (ThreadPipeline.instance == null) {
            synchronized (ThreadPipeline.lock) {
                if (ThreadPipeline.instance == null) {
                    ThreadPipeline.instance = new ThreadPipeline();
                }
            }
        }
        final ThreadPipeline pipeline = ThreadPipeline.instance;
        if (pipeline.handlers == null) {
            synchronized (ThreadPipeline.lock) {
                if (pipeline.handlers == null) {
                    pipeline.handlers = new HashMap<>();
                }
            }
        }
        // lazily start the dedicated thread for the focus queue
        if (!pipeline.handlers.containsKey("handlerFocusQueue")) {
            synchronized (ThreadPipeline.lock) {
                if (!pipeline.handlers.containsKey("handlerFocusQueue")) {
                    // getLooper blocks until the started thread has prepared its looper, so the
                    // Handler is bound to a running thread; stored under one key, this focus
                    // thread is shared by every handler instance.
                    HandlerThread thread = new HandlerThread("handlerFocusQueue");
                    thread.start();
                    Looper looper = thread.getLooper();
                    Handler handler = new Handler(looper);
                    pipeline.handlers.put("handlerFocusQueue", new Pair<>(thread, handler));
                }
            }
        }
        this.focusHandler = pipeline.handlers.get("handlerFocusQueue").second;

        ready = true;
        enabled = false;
        processing = false;
        listener = this;
    }

    public abstract boolean isAlive();

    @Override
    public final void finalize() throws Throwable {
        queue.clear();
        processQueue();
        // processQueue posts its steps with this as token, so this removes any focus steps of this
        // instance that are still pending.
        focusHandler.removeCallbacksAndMessages(this);
    }

    /**
     * Synchronized on this, the same monitor BehaviourHandler.setEnabled holds while it tests and
     * sets processing.
     */
    public final synchronized void processQueue() {
        if (!ready || !enabled) {
            processing = false;
            return;
        }

        if (queue.size() > 0) {
            // Posted at the current uptime with this as token, so the step runs as soon as the
            // focus thread is free and can later be removed by token.
            focusHandler.postAtTime(new Runnable() {
                @Override
                public void run() {
                    // Peeks rather than polls: the rule stays at the head until the workHandler
                    // step confirms it is still first.
                    final BaseRule rule = (BaseRule) queue.peek();

                    if (rule == null) {
                        processing = false;
                        return;
                    }

                    final ArrayList<Long> behaviourId = new ArrayList<>(new ArrayList());
                    final Long debehourId = rule.getBehaviourId();
                    if (debehourId != null) {
                        behaviourId.add(debehourId);
                    }
                    final LongSparseArray<Behaviour> behaviours = BehaviourContentProviderManager.getInstance().getBehaviours(behaviourId);

                    Behaviour behaviour = null;
                    if (debehourId != null) {
                        behaviour = behaviours.get(debehourId, null);
                    }

                    if (rule.canExecute()) {
                        workHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!isAlive() || !ready || !enabled) {
                                    processing = false;
                                    return;
                                }

                                // Identity check: if the queue was cleared or its head changed
                                // since the focus step, this rule is skipped and processing is
                                // left as it is.
                                if (queue.peek() != rule) {
                                    return;
                                }

                                // Hands the behaviour id to the timed-task runner on the focus
                                // thread before the rule is removed and executed.
                                focusHandler.post(new BehaviourQueueHandler$2(BehaviourQueueHandler.this, debehourId));

                                queue.poll();

                                rule.execute();
                            }
                        }, 0);
                    } else {
                        // remove rule from the queue and process queue immediately again
                        queue.poll();
                        // For example, with queue [A, B] and A not executable, A is polled and
                        // this call posts a new step that peeks B.
                        processQueue();
                        return;
                    }
                }
            }, this, SystemClock.uptimeMillis());
        } else {
            // Empty queue: processing goes false so setEnabled(true) can restart it later.
            processing = false;
        }
    }
}
