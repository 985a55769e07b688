/*
 * Coordinates onboarding hints through a process-wide singleton. On first use it loads an
 * OnboardingProvider named in the manifest meta-data, indexes the provider's items by id, and
 * records seen ids in a private SharedPreferences file. The show methods collect unseen view items
 * for a map of ids to target views and hand them to OnboardingView.create. showDialog builds an
 * AlertDialog for one dialog item and marks it seen. The manager is the view's callbacks, so
 * onDismissed clears currentView, which hide and dismissCurrent act on.
 */
package com.dradatro.android.common.ui.view.onboarding;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.dradatro.android.common.ui.view.onboarding.data.OnboardingDialogItem;
import com.dradatro.android.common.ui.view.onboarding.data.OnboardingItem;
import com.dradatro.android.common.ui.view.onboarding.data.OnboardingViewItem;
import com.dradatro.android.common.ui.view.onboarding.view.OnboardingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public class OnboardingManager implements OnboardingView.Callbacks {

    /**
     * Loaded lazily. While it is null, every call retries the load, and items stays empty, so
     * nothing is shown.
     */
    private OnboardingProvider provider;
    /**
     * Keyed by item id. A duplicate id from the provider keeps only the last item put.
     */
    private HashMap<Integer, OnboardingItem> items = new HashMap<>();

    private static OnboardingManager instance;

    private boolean pending;

    private boolean allSeen;

    private OnboardingView currentView;

    private boolean suppressed;

    private OnboardingManager() {
        // no-op
    }

    /**
     * Creates the instance on first call. The second null check inside the lock stops two racing
     * threads from both constructing one.
     */
    public static OnboardingManager getInstance() {
        if (instance == null) {
            synchronized (OnboardingManager.class) {
                if (instance == null) {
                    instance = new OnboardingManager();
                }
            }
        }
        return instance;
    }

    public void show(final FragmentActivity activity, final int itemId, final View containerView, final OnboardingView.OnboardingViewListener onboardingViewListener) {
        showInternal(activity, itemId, containerView, false, onboardingViewListener);
    }

    /**
     * Differs from show only in passing once as true to OnboardingView.create.
     */
    public void showOnce(final FragmentActivity activity, final int itemId, final View containerView, final OnboardingView.OnboardingViewListener onboardingViewListener) {
        showInternal(activity, itemId, containerView, true, onboardingViewListener);
    }

    private void showInternal(final FragmentActivity activity, final int itemId, final View containerView, final boolean once, final OnboardingView.OnboardingViewListener onboardingViewListener) {
        // Wraps the single id in a one-entry map so both entry points share the map-based path.
        LinkedHashMap<Integer, View> map = new LinkedHashMap<>();
        map.put(itemId, containerView);
        showInternal(activity, map, once, onboardingViewListener);
    }

    /**
     * A LinkedHashMap is needed because its key order sets the order of items passed to the view.
     */
    public void show(final FragmentActivity activity, final LinkedHashMap<Integer, View> map, final OnboardingView.OnboardingViewListener onboardingViewListener) {
        showInternal(activity, map, false, onboardingViewListener);
    }

    public void show(final FragmentActivity activity, final LinkedHashMap<Integer, View> map) {
        showInternal(activity, map, false, null);
    }

    private void showInternal(final FragmentActivity activity, final LinkedHashMap<Integer, View> map, final boolean once, final OnboardingView.OnboardingViewListener onboardingViewListener) {
        pending = false;
        // A null or finishing activity, or a set suppression flag, ends the call. The flag is
        // reset here, so it skips only one call.
        if (activity == null || activity.isFinishing() || suppressed) {
            suppressed = false;
            return;
        } else {
            loadProvider(activity);

            List<OnboardingViewItem> onboardingViewItems = new ArrayList<>();
            final List<Integer> seenIds = getSeenIds(activity);
            for (final Integer itemId : map.keySet()) {
                // Ids in the map must name view items, since the lookup is cast to
                // OnboardingViewItem.
                if (!seenIds.contains(itemId)) {
                    // Ids the provider does not know are skipped. The item's target view is
                    // replaced on every call.
                    final OnboardingViewItem onboardingViewItem = (OnboardingViewItem) items.get(itemId);
                    if (onboardingViewItem == null) {
                        continue;
                    }
                    onboardingViewItem.setView(map.get(itemId));
                    onboardingViewItems.add(onboardingViewItem);
                }
            }

            // If every id is seen or unknown, nothing is created and currentView keeps its earlier
            // value.
            if (onboardingViewItems.size() > 0) {
                // Nothing here marks these items seen; that is left to the view or to markSeen.
                currentView = OnboardingView.create(activity, activity.getSupportFragmentManager(), onboardingViewItems, once, this, onboardingViewListener);
            }
        }
    }

    /**
     * Shows the dialog for itemId at most once. It returns early when the id is already seen or is
     * not a known item, and the id must name a dialog item because of the cast.
     */
    public void showDialog(final Context context, final int itemId, final OnboardingDialogCallback callback) {
        pending = false;
        if (context == null) {
            suppressed = false;
            return;
        } else {
            loadProvider(context);
            if (isSeen(context, itemId)){
                return;
            }

            final OnboardingDialogItem onboardingDialogItem = (OnboardingDialogItem) items.get(itemId);
            if (onboardingDialogItem == null) {
                return;
            }

            final AlertDialog.Builder alertDialog = new AlertDialog.Builder(context)
                .setMessage(onboardingDialogItem.getMessageResId())
                .setPositiveButton(onboardingDialogItem.getPositiveTextResId(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (callback != null) {
                            callback.onPositiveClick();
                        }
                        dialogInterface.dismiss();
                    }
                });

            // A negative id of 0, the field's default, leaves the dialog with only the positive
            // button.
            if (onboardingDialogItem.getNegativeTextResId() > 0) {
                alertDialog.setNegativeButton(onboardingDialogItem.getNegativeTextResId(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (callback != null) {
                            callback.onNegativeClick();
                        }
                    }
                });
            }

            alertDialog.show();
            // Marked seen as soon as the dialog is shown, whatever the user then taps.
            markSeen(context, itemId);

        }
    }

    /**
     * Does not dismiss anything. It asks the visible view, if any, to highlight its pending item,
     * and dismissCurrent is what hides it.
     */
    public void hide() {
        if (currentView != null) {
            currentView.highlightPendingItem();
        }
    }

    /**
     * Keys are item ids as decimal strings; with a null context the id counts as unseen.
     */
    public boolean isSeen(final Context context, final int itemId) {
        if (context != null) {
            final SharedPreferences sharedPreferences = context.getSharedPreferences("onboarding_seen", Context.MODE_PRIVATE);
            return sharedPreferences.getBoolean(String.valueOf(itemId), false);
        }
        return false;
    }

    /**
     * Each stored key is parsed as an int, so the file must hold only the numeric keys markSeen
     * writes. For example, "7" becomes 7. Any present key counts as seen, whatever its value.
     */
    private List<Integer> getSeenIds(final Context context) {
        final List<Integer> seenIds = new ArrayList<>();
        if (context != null) {
            final SharedPreferences sharedPreferences = context.getSharedPreferences("onboarding_seen", Context.MODE_PRIVATE);
            final Set<String> keySet = sharedPreferences.getAll().keySet();
            for (final String key : keySet) {
                final int itemId = Integer.parseInt(key);
                seenIds.add(itemId);
            }
        }
        if (items != null) {
            // Compares counts only. For example, with 3 items and 3 stored keys this is true, even
            // if a key belongs to an item the provider no longer returns.
            allSeen = items.size() == seenIds.size();
        }
        return seenIds;
    }

    /**
     * Reads the ONBOARDING_PROVIDER class name from the application meta-data and instantiates it
     * through its no-argument constructor. The caught exceptions are printed and leave provider
     * null, so the next call tries again.
     */
    private void loadProvider(final Context context) {
        if (provider == null) {
            // initialize provider
            ApplicationInfo ai = null;
            try {
                ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                final Bundle bundle = ai.metaData;
                final String className = bundle.getString("ONBOARDING_PROVIDER");
                final Class<?> clazz = Class.forName(className);
                provider = (OnboardingProvider) clazz.newInstance();
                // Cleared before refilling, so items mirrors only the provider just created.
                items.clear();
                for (final OnboardingItem item : provider.getOnboardingItems()) {
                    items.put(item.getItemId(), item);
                }
            } catch (final PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            } catch (final ClassNotFoundException e) {
                e.printStackTrace();
            } catch (final InstantiationException e) {
                e.printStackTrace();
            } catch (final IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean dismissCurrent() {
        if (currentView != null) {
            currentView.hide();
            return true;
        }
        return false;
    }

    /**
     * commit writes synchronously, so the flag is on disk when this returns.
     */
    public void markSeen(final Context context, final int itemId) {
        if (context != null) {
            final SharedPreferences sharedPreferences = context.getSharedPreferences("onboarding_seen", Context.MODE_PRIVATE);
            sharedPreferences
                .edit()
                .putBoolean(String.valueOf(itemId), true)
                .commit();
        }
    }

    @Override
    public void onDismissed() {
        // After the view reports dismissal, hide and dismissCurrent do nothing until another view
        // is created.
        currentView = null;
    }

    /**
     * Receives dialog button taps. The positive path also dismisses the dialog after calling back.
     */
    public interface OnboardingDialogCallback {
        void onPositiveClick();

        void onNegativeClick();
    }
}
