/*
 * Runs a worker loop that takes events from a queue and calls methods of an owner object, chosen
 * by reflection for each event class. Callers register owner method names per event class, call
 * start to spawn a named thread, post events with addNewMessage and end the loop with stop. The
 * delegate map is locked on itself during registration and dispatch. Posting and stopping notify
 * the handler's own monitor, on which the loop waits.
 */
package com.dradatro.android.results.voicefeedback;

import com.dradatro.android.common.util.debug.Log;
import com.dradatro.android.common.util.events.Event;
import com.dradatro.android.common.util.events.filter.EventFilter;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class BackgroundEventHandler implements Runnable {

    /**
     * Keys are exact event classes because lookup uses event.getClass(), so a subclass event does
     * not reach delegates registered for its parent.
     */
    private Map<Class<? extends Event>, List<BackgroundDelegate<? extends Event>>> internalMap;
    private BlockingQueue<Event> queueItems;
    private boolean running = false;
    private Object owner;
    private String TAG = "BackgroundEventHandler";
    private String name;
    private Thread startedThread;

    public BackgroundEventHandler(Object owner, String name) {
        this.owner = owner;
        internalMap = new HashMap<>();
        queueItems = new LinkedBlockingQueue<>();
        this.name = name;
    }

    private void handleNewMessage(Event event) {
        try {
            List<BackgroundDelegate<? extends Event>> delegate;
            synchronized (internalMap) {
                // The list is copied under the lock so delegates can run while others register or
                // unregister. A class with no registrations makes the copy throw, and the catch
                // only logs it.
                delegate = new ArrayList<>(internalMap.get(event.getClass()));
            }
            for (BackgroundDelegate b : delegate) {
                b.fire(event, owner);
            }
        } catch (Exception e) {
            Log.error(TAG, "Error while handling new message in background event handler", e);
        }
    }

    public void addNewMessage(Event item) {
        synchronized (this) {
            queueItems.add(item);
            notify();
        }
    }

    public boolean isRunning() {
        return running;
    }

    public <T extends Event> void registerInternalDispatcher(Class<T> messageId, String method, EventFilter<T> filter) {
        synchronized (internalMap) {
            try {
                if (!internalMap.containsKey(messageId)) {
                    internalMap.put(messageId, new ArrayList<BackgroundDelegate<? extends Event>>());
                }
                // getDeclaredMethod needs the method on the owner's own class, taking exactly one
                // parameter of the registered class, and a failure surfaces as a RuntimeException.
                // Registering the same name twice makes it fire twice.
                internalMap.get(messageId).add(new BackgroundDelegate<T>(owner.getClass().getDeclaredMethod(method, messageId), filter, method));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    @Override
    public void run() {
        // When run is called directly instead of through start, it marks itself running and loops
        // on the caller's thread.
        if (Thread.currentThread() != startedThread) {
            running = true;
        }

        while (running) {

            synchronized (this) {
                // running is checked again inside the same monitor that stop uses, so a stop
                // issued before this point skips the wait. An interrupt just ends the wait, and
                // the loop checks again.
                if (running && queueItems.isEmpty()) {
                    try {
                        wait();
                    } catch (InterruptedException e) {
                    }
                }
            }

            if (running) {
                if (!queueItems.isEmpty())
                    try {
                        handleNewMessage(queueItems.poll());
                    } catch (Exception e) {
                        running = false;
                    }
            }
        }
    }

    public void start() {
        running = true;
        Thread thread = new Thread(this, name);
        startedThread = thread;
        thread.start();
    }

    public void stop() {
        synchronized (this) {
            running = false;
            notify();
        }
    }

    public <T extends Event> void unregisterInternalDispatcher(Class<T> event, String function) {
        synchronized (internalMap) {
            if (internalMap.containsKey(event)) {
                try {
                    // Delegates match by method name via BackgroundDelegate.equals
                    Iterator<BackgroundDelegate<? extends Event>> iterator = internalMap.get(event).iterator();
                    while (iterator.hasNext()) {
                        // The name string is passed to equals, so every delegate with that name is
                        // removed for this class.
                        if (iterator.next().equals(function)) {
                            iterator.remove();
                        }
                    }
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    public static class BackgroundDelegate<T extends Event> {
        private EventFilter<T> filter;
        private Method function;
        private String methodName;

        public BackgroundDelegate(Method function, EventFilter<T> filter, String methodName) {
            this.function = function;
            this.filter = filter;
            this.methodName = methodName;
        }

        @Override
        public boolean equals(Object o) {
            String methodName = (String) o;
            return this.methodName.equals(methodName);
        }

        public void fire(T event, Object owner) throws Exception {
            // A null filter lets every event through. An exception from invoke goes up to
            // handleNewMessage, which logs it and skips the remaining delegates for that event.
            if (filter == null || filter.matches(event)) {
                function.invoke(owner, event);
            }
        }
    }
}
