package com.dradatro.android.results.voicefeedback;

import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.dradatro.android.common.util.LocalBinder;
import com.dradatro.android.common.util.debug.Log;
import com.dradatro.android.common.util.events.Event;
import com.dradatro.android.common.util.events.EventManager;
import com.dradatro.android.common.util.events.filter.EventFilter;

import java.util.List;

/**
 * Base class for long running services.
 *
 */
public abstract class RTService extends Service {

	public static final long STOP_SELF_TIMEOUT = 5 * 1000;

	private String TAG = RTService.class.getSimpleName();

	private final IBinder binder = new LocalBinder<RTService>(this);
	private BackgroundEventHandler backgroundHandler;
	protected long stopSelfTimeout = STOP_SELF_TIMEOUT;
	protected ActivityManager am;
	private final String name;

    public RTService(String name, long timeout) {
    	this.name = name;
    	stopSelfTimeout = timeout;
    }

    public RTService(String name) {
        this(name, STOP_SELF_TIMEOUT);
	}

	@Override
	public IBinder onBind(Intent intent) {
		Log.log(TAG, "Service " + getClass().getSimpleName() + " OnBind");
		return binder;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		am = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
		
		Log.log(TAG, "Service" + getClass().getSimpleName() + "OnCreate");
		backgroundHandler = new BackgroundEventHandler(this,name);
		registerEvent();
		backgroundHandler.start();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterEvent();
		backgroundHandler.stop();
	}
	
	/**
	 * Register to events from event manager.
	 * Use registerBackgroundHandling for more fine grained control.
	 */
	abstract protected void registerEvent();
	
	/**
	 * Unregister for events from event manager.
	 */
	abstract protected void unregisterEvent();
	
	/**
	 * Should return <code>true</code> if a wakeLock will be needed.
	 */
	abstract protected boolean useWakeLock();
	
	
	/**
	 * Default handler for incoming events. Will just delegate all events to the
	 * background handler
	 * @param event event to handle
	 */
	private void handleEventInternally(Event event) {
		backgroundHandler.addNewMessage(event);
	}
	
	/**
	 * Register an event type which will be delegated to the underlying background
	 * handler if it occurs this service. Call this in your {@link #registerEvent()} implementation.
	 * @param clazz Event class to delegate 
	 * @param name name of target event handler
	 * @param delegateFromEventManager if <code>true</code> the service will register itself
	 * 		 	some event manager to delegate the events internally
	 */
	protected <T extends Event> void registerBackgroundHandling(Class<T> clazz, String name, boolean delegateFromEventManager) {
		registerBackgroundHandling(clazz, name, delegateFromEventManager, null);
	}
	
	/**
	 * Register an event type which will be delegated to the underlying background
	 * handler if it occurs this service. Call this in your {@link #registerEvent()} implementation.
	 * @param clazz Event class to delegate 
	 * @param name name of target event handler
	 * @param delegateFromEventManager if <code>true</code> the service will register itself
	 * 		 	some event manager to delegate the events internally
	 * @param filter an event filter that will be applied before the delegated event is posted
	 */
	protected <T extends Event> void registerBackgroundHandling(Class<T> clazz, String name, boolean delegateFromEventManager, EventFilter<T> filter) {
		if (delegateFromEventManager)
			EventManager.getInstance().registerObserver(this, "handleEventInternally", clazz, EventManager.EventMethodCallType.SUPERCLASS_GENERIC);
		backgroundHandler.registerInternalDispatcher(clazz, name, filter);
	}


	/**
	 * Unregister an event type which was delegated to the underlying background
	 * handler. Call this in your {@link #unregisterEvent()} implementation.
	 * @param clazz Event class to delegate 
	 * @param name name of target event handler
	 * @param delegateFromEventManager if <code>true</code> the service will try to unregister itself
	 * 		 	from the event manger
	 */
	protected <T extends Event> void unregisterBackgroundHandling(Class<T> clazz, String name, boolean delegateFromEventManager) {
		if (delegateFromEventManager)
			EventManager.getInstance().unregisterObserver(this, clazz);
		backgroundHandler.unregisterInternalDispatcher(clazz, name);
	}

	/**
	 * Checks if one of the applications activities is in foreground 
	 * @return <code>true</code> if an activity has the focus or is visible to the user
	 */
	public boolean isActivityInForeground() {
		List<ActivityManager.RunningTaskInfo> foregroundTaskInfo = am.getRunningTasks(1);
		if (foregroundTaskInfo.isEmpty() == false) {
			ComponentName activity = foregroundTaskInfo.get(0).baseActivity;
			if (foregroundTaskInfo.get(0).topActivity.getPackageName().contains(getPackageName())) {
				return true;
			}
			if (activity.getPackageName().contains(getPackageName())) {
				return true;
			}
		}
		return false;
	}
}
