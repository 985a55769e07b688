/*
 * Process-wide coordinator that decides which onboarding items still need showing and opens a
 * single OnboardingView for them. A screen passes a map from item id to target view. On first use
 * the manager loads the item catalogue from the Application's OnboardingConfigProvider. It treats
 * every key in the "onboarding_seen" preferences as a seen id, attaches target views to the unseen
 * items, and shows them in ascending id order. onOnboardingClosed clears the open view and all
 * pending state so that a later call can start again.
 */
package com.dradatro.android.onboarding;

import android.app.Application;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.dradatro.android.onboarding.config.OnboardingConfigProvider;
import com.dradatro.android.onboarding.data.OnboardingItem;
import com.dradatro.android.onboarding.data.OnboardingViewItem;
import com.dradatro.android.onboarding.view.OnboardingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

public class OnboardingManager implements OnboardingView.Callbacks {
    /**
     * Shared instance created lazily by getInstance; all callers share its state.
     */
    public static OnboardingManager instance;
    public boolean allItemsSeen;
    public boolean enabled;
    public ArrayList<OnboardingView.OnboardingViewListener> listeners;
    public HashMap<Integer, OnboardingItem> itemsById;
    public OnboardingProvider provider;
    public HashSet<Integer> pendingIds;
    public OnboardingView onboardingView;
    /**
     * A TreeMap keeps pending items sorted by id, and that order is the order the view receives
     * them in.
     */
    public TreeMap<Integer, OnboardingViewItem> pendingViewItems;

    public interface OnboardingDialogCallback {
        void onOnboardingDialogNegativeClicked();

        void onOnboardingDialogPositiveClicked();
    }

    public OnboardingManager() {
        this.itemsById = new HashMap();
        this.enabled = true;
        this.pendingViewItems = new TreeMap();
        this.pendingIds = new HashSet();
        this.listeners = new ArrayList();
    }

    public static OnboardingManager getInstance() {
        if (instance == null) {
            Class cls = OnboardingManager.class;
            synchronized (cls) {
                // Checked again inside the lock so that two threads racing past the outer check
                // create only one manager.
                if (instance == null) {
                    instance = new OnboardingManager();
                }
            }
        }
        return instance;
    }

    public boolean isComplete() {
        return this.allItemsSeen || !this.enabled;
    }


    /**
     * True while an onboarding view is open, until onOnboardingClosed clears it.
     */
    public boolean isShowing() {
        return this.onboardingView != null;
    }

    public boolean isDisabled() {
        return !this.enabled;
    }

    /**
     * When disabled, every id reports as seen; a null context reports unseen. The preference key
     * is the id in decimal, for example id 7 is stored as "7".
     */
    public boolean hasBeenSeen(Context context, int id) {
        if (!this.enabled) {
            return true;
        } else {
            return context != null ? context.getSharedPreferences("onboarding_seen", Context.MODE_PRIVATE).getBoolean(String.valueOf(id), false) : false;
        }
    }

    public boolean dismissOnboarding() {
        // Only starts the hide animation; onboardingView stays set, and isShowing stays true,
        // until onOnboardingClosed runs.
        if (this.onboardingView != null) {
            this.onboardingView.hideWithAnimation();
            return true;
        }

        return false;
    }


    public void reset() {
        // Detaches the target views from every cached view item. The catalogue in itemsById and
        // the provider are kept.
        Iterator pendingItemIterator = this.itemsById.values().iterator();
        while (pendingItemIterator.hasNext() ) {
            OnboardingItem item = (OnboardingItem) pendingItemIterator.next();
            if (item instanceof OnboardingViewItem) {
                ((OnboardingViewItem) item).setTargetView(null);
            }
        }
        this.pendingViewItems.clear();
        this.listeners.clear();
        this.pendingIds.clear();
    }

    public void markSeen(Context context, int id) {
        if (context != null) {
            // commit writes synchronously and blocks the calling thread until the value is stored.
            context.getSharedPreferences("onboarding_seen", Context.MODE_PRIVATE).edit().putBoolean(String.valueOf(id), true).commit();
        }
    }

    public void showOnboarding(FragmentActivity fragmentActivity, LinkedHashMap<Integer, View> linkedHashMap, OnboardingView.OnboardingViewListener listener, int type) {
        // This entry point always passes true for darkOverlay and forwards type as the next-button
        // color argument.
        showOnboardingInternal(fragmentActivity, linkedHashMap, true, listener, type);
    }

    public final void showOnboardingInternal(FragmentActivity fragmentActivity, LinkedHashMap<Integer, View> linkedHashMap, boolean darkOverlay, OnboardingView.OnboardingViewListener onboardingViewListener, int afterPunchOutNextButtonColor) {
        // Does nothing if the activity is null or finishing, onboarding is disabled, or a view is
        // already open. A second call made while a view is showing therefore does not even
        // register its listener.
        if (fragmentActivity != null && !fragmentActivity.isFinishing() && this.enabled && this.onboardingView == null) {
            // The catalogue is loaded once per manager and keyed by each item's offsetX; if two
            // items share an offsetX, the later one replaces the earlier.
            if (this.provider == null) {
                Application application = (Application) fragmentActivity.getApplicationContext();
                if (application instanceof OnboardingConfigProvider) {
                    this.provider = ((OnboardingConfigProvider) application).getOnboardingConfig().getProvider();
                    this.itemsById.clear();
                    for (OnboardingItem onboardingItem : this.provider.getOnboardingItems()) {
                        this.itemsById.put(onboardingItem.offsetX, onboardingItem);
                    }
                } else {
                    throw new RuntimeException("Application does not implement OnboardingConfigProvider interface");
                }
            }

            ArrayList idList = new ArrayList();
            Map<String, ?> allOnboardingPrefs = fragmentActivity.getSharedPreferences("onboarding_seen", Context.MODE_PRIVATE).getAll();
            for (String key : allOnboardingPrefs.keySet()) {
                // Every key in the preferences must parse as an int, or this throws
                // NumberFormatException. The stored boolean is not read, so any key that is
                // present counts as seen.
                idList.add(Integer.valueOf(Integer.parseInt(key)));
            }
            if (this.itemsById != null) {
                // True only when every configured item id is among the stored seen ids.
                this.allItemsSeen = idList.containsAll(this.itemsById.keySet());
            }

            for (Integer num : linkedHashMap.keySet()) {
                if (idList.contains(num)) {
                    if (this.pendingIds != null) {
                        this.pendingIds.remove(num);
                    }
                } else {
                    // Each requested unseen id must exist in the catalogue as an
                    // OnboardingViewItem. A missing id gives null and fails on setTargetView; an
                    // item of another type fails the cast.
                    OnboardingViewItem item = (OnboardingViewItem) this.itemsById.get(num);
                    item.setTargetView(linkedHashMap.get(num));
                    this.pendingViewItems.put(num, item);
                }
            }

            if (onboardingViewListener != null) {
                // The listener is added before the show check, so listeners build up across calls
                // until reset clears them, even when nothing is shown.
                this.listeners.add(onboardingViewListener);
            }
            if (this.pendingViewItems.size() > 0) {
                // Show only once every pending id has its view item registered.
                if (this.pendingIds == null || this.pendingIds.size() <= 0 || this.pendingViewItems.size() == this.pendingIds.size()) {
                    // Example: if ids 5 and 2 are unseen, the view receives item 2 then item 5.
                    // Pending items from earlier calls that did not show remain in the map and are
                    // shown as well.
                    this.onboardingView = OnboardingView.show(fragmentActivity, fragmentActivity.getSupportFragmentManager(), this.pendingViewItems.values(), darkOverlay, this, this.listeners, afterPunchOutNextButtonColor);
                }
            }
        }
    }

    @Override
    public void onOnboardingClosed() {
        // The view is cleared before reset so that isShowing is already false and a following
        // showOnboarding call is not blocked.
        this.onboardingView = null;
        reset();
    }
}
