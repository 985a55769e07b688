/*
 * Tracks each created activity that implements BehaviourActivity in a map of beans, each pairing a
 * behaviour handler with a focus queue. The lifecycle callbacks then switch these on and off:
 * resume and pause enable or disable the handler, while start and stop enable or clear the focus
 * queue. The helper subscribes itself to the default EventBus when a tracked activity is created
 * while the map is empty. It unsubscribes when the last bean is removed on destroy. In between, a
 * BehaviourEvent triggers a background refresh of that activity's handler, and the static helpers
 * post a DestroyActivitiesEvent after a delay.
 */
package com.dradatro.android.common.ui.activities.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;

import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.dradatro.android.common.behaviour2.queue.BehaviourHandler;
import com.dradatro.android.common.focusQueue.FocusQueue;

import java.util.Calendar;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Instrumented
public class DradatroBehaviourLifeCycleHelper implements Application.ActivityLifecycleCallbacks {

    /**
     * Keys are held weakly, so an entry can also disappear without onActivityDestroyed once its
     * activity is collected; whether the map is empty decides EventBus registration in
     * onActivityCreated and onActivityDestroyed.
     */
    public final WeakHashMap<Activity, BehaviourBean> activityBeans = new WeakHashMap<>(2);

    public class BehaviourBean {
        public final BehaviourHandler behaviourHandler;
        public final FocusQueue focusQueue;
        public Activity activity;
        /**
         * Set true in onActivityStarted and false in onActivityStopped; volatile so a read on
         * another thread sees the latest write.
         */
        public volatile boolean started;

        public BehaviourBean(Activity activity, BehaviourHandler behaviourHandler, FocusQueue focusQueue) {
            this.activity = activity;
            this.behaviourHandler = behaviourHandler;
            this.focusQueue = focusQueue;
            this.started = false;
        }
    }

    /**
     * Waits in the background until a computed wall-clock time, then posts a
     * DestroyActivitiesEvent; an interrupt ends the wait silently without posting.
     */
    public static void runTimedTask(final long cancelTime) {
        AsyncTaskInstrumentation.execute(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {

                    long milliSecs = cancelTime;
                    // Only the minutes are zeroed, so seconds and milliseconds carry over: at
                    // 14:37:20 with cancelTime 5000 the target becomes 15:00:25, and with
                    // cancelTime 0 an extra hour gives 16:00:20.
                    Calendar nextFullHour = Calendar.getInstance();
                    nextFullHour.set(Calendar.MINUTE, 0);
                    nextFullHour.add(Calendar.HOUR_OF_DAY, 1);

                    if (milliSecs > 0) {
                        nextFullHour.add(Calendar.MILLISECOND, (int) cancelTime);
                    } else {
                        nextFullHour.add(Calendar.HOUR, 1);
                    }

                    // The sleep length is the target time minus now, in milliseconds.
                    long nextRunTime = nextFullHour.getTimeInMillis() - System.currentTimeMillis();

                    Thread.sleep(nextRunTime);

                    DestroyActivitiesEvent event = new DestroyActivitiesEvent();
                    EventBus.getDefault().post(event);
                } catch (InterruptedException e) {
                }
                return null;
            }
        }, new Void[0]);
    }

    /**
     * Sleeps cancelTime milliseconds, then posts a DestroyActivitiesEvent; an interrupt skips the
     * post.
     */
    public static void runCountedTask(final long cancelTime) {

        AsyncTaskInstrumentation.execute(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                try {

                    Thread.sleep(cancelTime);
                    DestroyActivitiesEvent event = new DestroyActivitiesEvent();
                    EventBus.getDefault().post(event);

                } catch (InterruptedException e) {
                }

                return null;
            }
        }, new Void[0]);
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Non-BehaviourActivity instances never get a bean, so every other callback finds null for
        // them and returns early.
        if (!(activity instanceof BehaviourActivity)) {
            return;
        }
        // Registration happens on the move from no tracked activities to one, mirroring the
        // unregister in onActivityDestroyed.
        if (this.activityBeans.isEmpty()) {
            EventBus.getDefault().register(this);
        }
        if (this.activityBeans.containsKey(activity)) {
            BehaviourBean activityBean = this.activityBeans.get(activity);
        } else {
            // The new Handler binds to the calling thread's looper, which is the main thread for
            // lifecycle callbacks.
            BehaviourHandler behaviourHandler = BehaviourHandler.create(activity);
            this.activityBeans.put(activity, new BehaviourBean(activity, behaviourHandler, new FocusQueue(new Handler())));
        }

        ((BehaviourActivity)activity).onBehaviourReady();
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        // Removing first means a second destroy for the same activity finds null and does nothing.
        BehaviourBean activityBean = this.activityBeans.remove(activity);
        if (activityBean == null) {
            return;
        }
        // Pending behaviour work is cleared and the activity reference dropped so the bean no
        // longer points at a destroyed activity.
        activityBean.behaviourHandler.clearQueue();
        activityBean.activity = null;

        if (this.activityBeans.isEmpty()) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public final void onActivityPaused(final Activity activity) {
        final BehaviourBean behaviourBean = this.activityBeans.get(activity);
        if (behaviourBean == null) {
            return;
        }
        behaviourBean.behaviourHandler.setEnabled(false);
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        final BehaviourBean behaviourBean = this.activityBeans.get(activity);
        if (behaviourBean == null) {
            return;
        }
        behaviourBean.behaviourHandler.setEnabled(true);
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public final void onActivityStarted(Activity activity) {
        final BehaviourBean behaviourBean = this.activityBeans.get(activity);
        if (behaviourBean == null) {
            return;
        }
        // Starting re-enables the focus queue and kicks it off if nothing is running;
        // onActivityStopped undoes this by clearing queued items before disabling.
        if (behaviourBean.focusQueue != null) {
            behaviourBean.focusQueue.enabled = true;
            behaviourBean.focusQueue.startIfIdle();
        }
        behaviourBean.started = true;
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        final BehaviourBean behaviourBean = this.activityBeans.get(activity);
        if (behaviourBean == null) {
            return;
        }
        if (behaviourBean.focusQueue != null) {
            behaviourBean.focusQueue.clear();
            behaviourBean.focusQueue.enabled = false;
        }
        behaviourBean.started = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BehaviourEvent behaviourEvent) {
        // Events for activities without a bean are ignored.
        final BehaviourBean bean = this.activityBeans.get(behaviourEvent.activity);
        if (bean == null) {
            return;
        }

        // The application context is taken on the main thread so the background task never needs
        // the activity itself; refreshAll then runs on the shared thread pool rather than the
        // serial executor.
        final Context context = bean.activity.getApplicationContext();
        AsyncTaskInstrumentation.executeOnExecutor(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                if (bean.behaviourHandler != null) {
                    bean.behaviourHandler.refreshAll(context);
                }
                return null;
            }
        }, AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    public interface BehaviourActivity {
        void onBehaviourReady();
    }
}
