/*
 * Delivers events to listeners registered per event class, each through a filter that decides
 * acceptance and one-shot removal. Listeners either implement EventListener directly or are
 * reflected observer methods wrapped in ObserverMethodListener, which invokes the method on its
 * target object. postEvent runs every matching listener synchronously on the calling thread,
 * looking listeners up by the event's exact runtime class, so listeners registered for a
 * superclass are not reached. A single lazily created instance holds the shared registry.
 */
package com.dradatro.android.common.util.events;

import android.hardware.SensorEvent;

import com.dradatro.android.common.util.RuntimeSupport;
import com.dradatro.android.common.util.debug.Log;
import com.dradatro.android.common.util.events.filter.EventFilter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class EventManager {

    // pool configuration
    private static final LinkedBlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<Runnable>();
    /**
     * Names pool threads EventManager #1, #2 and so on, counting from one across all threads this
     * factory creates.
     */
    private static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger threadNumber = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "EventManager #" + threadNumber.getAndIncrement());
            return t;
        }
    };

    /**
     * Selects the class searched for the handler and its parameter type: NORMAL uses the
     * observer's class and the event class, NORMAL_GENERIC the observer's class and Event,
     * SUPERCLASS the direct superclass and the event class, SUPERCLASS_GENERIC the superclass and
     * Event, SUPERCLASS_EVENT_SUPERCLASS the superclass and the event class's superclass,
     * SUPERCLASS_SUPERCLASS the grandparent class and the event class.
     */
    public enum EventMethodCallType {
        NORMAL,
        NORMAL_GENERIC,
        SUPERCLASS,
        SUPERCLASS_GENERIC,
        SUPERCLASS_EVENT_SUPERCLASS,
        SUPERCLASS_SUPERCLASS
    }

    /**
     * Core and maximum size are both two, so with the unbounded queue at most two tasks run at
     * once and further tasks wait in the queue.
     */
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 2, 10, TimeUnit.SECONDS, taskQueue, threadFactory);

    private static EventManager instance = null;

    /**
     * Maps each event class to a concurrent map from listener to its filter; listener equality
     * decides whether a registration adds an entry or replaces the filter of an existing one.
     */
    protected ConcurrentHashMap<Class<?>, Map<EventListener, EventFilter>> listenersMap = new ConcurrentHashMap<Class<?>, Map<EventListener, EventFilter>>();

    /**
     * EventManager gets instantiated here.
     */
    private EventManager() {
    }

    /**
     * returns instance of EventManager.
     *
     * @return the instance
     */
    public static synchronized EventManager getInstance() {
        // Because the method is synchronized, threads that call it first at the same time still
        // end up sharing a single instance.
        if (instance == null) {
            instance = new EventManager();
        }
        return instance;
    }

    /**
     * For registering a listener as well as filter.
     *
     * @param clazz    the class type
     * @param listener The listener to be registered.
     * @param filter   The required filter.
     */
    public <T extends Event> void registerListener(Class<T> clazz, EventListener<T> listener, EventFilter<T> filter) {

        Map<EventListener, EventFilter> localList = listenersMap.get(clazz);
        if (localList == null) {
            localList = new ConcurrentHashMap<EventListener, EventFilter>();
            // If another thread stored a map for this class in the meantime, putIfAbsent returns
            // it and that map is used, so no registration is lost to the race.
            Map<EventListener, EventFilter> existing = listenersMap.putIfAbsent(clazz, localList);
            if (existing != null) {
                localList = existing;
            }
        }
        // A null filter is replaced by one that accepts every event and never removes the
        // listener.
        if (filter == null) {
            filter = new EventFilter<T>() {
                @Override
                public boolean accept(T event) {
                    return true;
                }

                @Override
                public boolean removeAfterDelivery() {
                    return false;
                }
            };
        }
        // Registering an equal listener again overwrites its filter rather than adding a second
        // delivery.
        localList.put(listener, filter);
    }

    /**
     * Register a method of the observer (or of one of its superclasses, depending on the call type)
     * as an event listener.
     *
     * @param observer   the observer object
     * @param methodName The method to be registered.
     * @param clazz      the class type
     * @param filter     The required filter.
     * @param callType   the call type
     */
    public <T extends Event> void registerObserver(Object observer, String methodName, Class<T> clazz, EventFilter<T> filter, EventMethodCallType callType) {
        Method m = null;
        Class<?> observerClass = observer.getClass();
        try {
            // getDeclaredMethod only finds methods declared on exactly that class with exactly the
            // given parameter type, not inherited ones; any failure, including a missing
            // superclass, is rethrown as a RuntimeException.
            switch (callType) {
                case SUPERCLASS: {
                    m = observerClass.getSuperclass().getDeclaredMethod(methodName, clazz);
                    break;
                }
                case SUPERCLASS_GENERIC: {
                    m = observerClass.getSuperclass().getDeclaredMethod(methodName, Event.class);
                    break;
                }
                case SUPERCLASS_EVENT_SUPERCLASS: {
                    m = observerClass.getSuperclass().getDeclaredMethod(methodName, clazz.getSuperclass());
                    break;
                }
                case SUPERCLASS_SUPERCLASS: {
                    m = observerClass.getSuperclass().getSuperclass().getDeclaredMethod(methodName, clazz);
                    break;
                }
                case NORMAL_GENERIC: {
                    m = observerClass.getDeclaredMethod(methodName, Event.class);
                    break;
                }
                default:
                    m = observerClass.getDeclaredMethod(methodName, clazz);
                    break;
            }

            registerListener(clazz, new ObserverMethodListener(observer, m), filter);
        } catch (Exception e) {
            throw new RuntimeException("Message handler method does not exist!", e);
        }
    }

    public <T extends Event> void registerObserver(Object observer, String methodName, Class<T> clazz, EventMethodCallType callType) {
        registerObserver(observer, methodName, clazz, null, callType);
    }

    /**
     * Removes all observer method listeners of the given observer for the given event class.
     *
     * @param observer the observer
     * @param clazz    the event class
     */
    public <T> void unregisterObserver(Object observer, Class<T> clazz) {
        Map<EventListener, EventFilter> localList = listenersMap.get(clazz);
        if (localList != null) {
            Set<EventListener> listeners = localList.keySet();
            if (listeners != null) {
                Iterator<EventListener> iterator = listeners.iterator();
                while (iterator.hasNext()) {
                    EventListener listener = iterator.next();
                    // Only reflected observer listeners whose target equals the observer are
                    // removed, and only for this event class; listeners added through
                    // registerListener stay.
                    if (listener instanceof ObserverMethodListener) {
                        ObserverMethodListener oml = (ObserverMethodListener) listener;
                        if (observer.equals(oml.target)) {
                            iterator.remove();
                        }
                    }
                }
            }
        }
    }

    /**
     * Posts an event to notify its subscribers about it.
     *
     * @param event The event to be posted.
     */
    public void postEvent(final Event event) {
        Map<EventListener, EventFilter> localList = listenersMap.get(event.getClass());
        if (localList != null) {
            Iterator<EventListener> iterator = localList.keySet().iterator();
            while (iterator.hasNext()) {
                EventListener listener = iterator.next();
                // The filter can be null if another thread removed this listener after the
                // iterator returned it; the listener is then still called.
                EventFilter filter = localList.get(listener);

                if (filter == null || filter.accept(event)) {
                    // Delivery is synchronous, so a slow listener delays the remaining listeners
                    // and the caller.
                    listener.onEvent(event);
                    // One-shot filters are removed only after an accepted delivery; rejected
                    // events leave them registered.
                    if (filter != null && filter.removeAfterDelivery()) {
                        iterator.remove();
                    }
                }
            }
        }
    }

    public static class ObserverMethodListener<T extends Event> implements EventListener<T> {

        protected Object target;
        protected Method method;
        protected String key;

        /**
         * Instantiates a new observer method listener.
         *
         * @param target the target
         * @param method the method
         */
        public ObserverMethodListener(Object target, Method method) {
            this.target = target;
            this.method = method;
            // The key combines method name and descriptor, for example
            // onShare:(Lcom/x/ShareEvent;)V, and together with the target defines equality.
            this.key = method.getName() + ":" + RuntimeSupport.getMethodDescriptor(method);

            // observer methods may not be public
            method.setAccessible(true);
        }

        @Override
        public void onEvent(T event) {
            // Locking on this listener keeps one listener's method from running for two events at
            // once.
            synchronized (this) {
                try {
                    if (target != null) {
                        // Exceptions thrown by the handler arrive wrapped in
                        // InvocationTargetException and are only logged, so one failing observer
                        // does not stop delivery to the others; an access failure is rethrown
                        // unchecked.
                        method.invoke(target, event);
                    } else {
                        Log.w("EventManager",
                                "trying to observe event " + method.getName() + " on disposed context, " +
                                        "consider explicitly calling " + "EventManager.unregisterObserver");

                    }

                } catch (InvocationTargetException e) {
                    Log.w("EventManager", "Exception in OnEvent", e);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // Comparing getClass means a subclass instance never equals a plain
            // ObserverMethodListener.
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            ObserverMethodListener that = (ObserverMethodListener) o;

            if (key != null ? !key.equals(that.key) : that.key != null) {
                return false;
            }
            if (target != null ? !target.equals(that.target) : that.target != null) {
                return false;
            }

            return true;
        }

        @Override
        public int hashCode() {
            // Built from the same key and target fields as equals, keeping the two consistent for
            // map lookups.
            int result = key != null ? key.hashCode() : 0;
            result = 31 * result + (target != null ? target.hashCode() : 0);
            return result;
        }
    }
}
