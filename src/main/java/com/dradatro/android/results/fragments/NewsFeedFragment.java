/*
 * Shows a React-backed news feed screen with a friends button in the toolbar. It registers on the
 * EventBus from onCreate to onDestroy, so a finished sample sync triggers a silent data reload. On
 * creation it counts app starts and, when the in-app message experiment is on, decides whether to
 * show the message from that count, a stored version value, the training-plan start count and a
 * configured frequency. On every start it records a screen view, choosing the tracking name by a
 * stored first-visit flag and clearing that flag afterwards.
 */
package com.dradatro.android.results.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.dradatro.android.common.settings.Settings;
import com.dradatro.android.common.ui.drawable.DrawableUtil;
import com.dradatro.android.content.react.DradatroReactManager;
import com.dradatro.android.content.react.events.ContentEvent;
import com.dradatro.android.content.react.ui.ReactFragment;
import com.dradatro.android.friends.view.FriendOverviewActivity;
import com.dradatro.android.results.R;
import com.dradatro.android.results.events.SampleSyncFinishedEvent;
import com.dradatro.android.results.settings.ResultsSettings;
import com.dradatro.android.results.util.FriendsHelper;
import com.dradatro.android.results.util.ResultsApptimizeUtil;
import com.dradatro.android.results.util.ResultsTrackingHelper;
import com.dradatro.android.results.util.ResultsUtils;

import cipher.CharCipher;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsFeedFragment extends ReactFragment
{
    /**
     * These static keys are XORed into every output char by decryptString.
     */
    private static char cipherCharKey = '\u3d55';
    private static int cipherIntKey = 0;
    private static long cipherLongKey = 0L;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Unregistered only in onDestroy, so sync events still arrive while the fragment is
        // stopped but not yet destroyed.
        EventBus.getDefault().register(this);

        // Without this, onCreateOptionsMenu and onOptionsItemSelected are never called for this
        // fragment.
        setHasOptionsMenu(true);

        if(ResultsApptimizeUtil.isInAppMessageEnabled()) {
            ResultsSettings resultsSettings = ResultsSettings.getInstance();
            // The counter is only incremented and saved while the experiment is enabled, and this
            // happens before any check. The first such creation stores 1, so the message branch
            // below can first run on the second one.
            int numberOfAppStarts = resultsSettings.appStarts.get().intValue() + 1;
            resultsSettings.appStarts.set(numberOfAppStarts);

            int trainingPlanStarts = Settings.getInstance().trainingPlanStarts.get().intValue();

            int lastAppVersion = ResultsSettings.getInstance().lastAppVersion.get().intValue();

            // skip the first start and a value the message was already handled for
            if (numberOfAppStarts >= 2 && lastAppVersion != trainingPlanStarts) {
                //Should show according to Apptimize
                int freqeuncyApptimize = ResultsApptimizeUtil.getInAppMessageFrequency().intValue();
                // A frequency of -1 is treated as a one-time message, gated only on the stored
                // value being 0.
                if (freqeuncyApptimize == -1) {
                    // show only if it was never shown before
                    if (lastAppVersion == 0) {
                        ResultsUtils.showInAppMessage(ResultsApptimizeUtil.getInAppMessageId().intValue(), "in_app_message", null, getActivity());
                    }
                } else {
                    // 0: show every time, otherwise every (frequency + 1)th time
                    if (freqeuncyApptimize == 0) {
                        ResultsUtils.showInAppMessage(ResultsApptimizeUtil.getInAppMessageId().intValue(), "in_app_message", null, getActivity());
                    } else if (trainingPlanStarts % (freqeuncyApptimize + 1) == 0) {
                        ResultsUtils.showInAppMessage(ResultsApptimizeUtil.getInAppMessageId().intValue(), "in_app_message", null, getActivity());
                    }
                }
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.results_menu, menu);
        // This relies on results_menu defining action_friends. The icon is re-tinted and set back
        // because applyTint returns the drawable to use.
        MenuItem column = menu.findItem(R.id.action_friends);
        Drawable drawable = column.getIcon();
        drawable = DrawableUtil.applyTint(getActivity(), drawable);
        column.setIcon(drawable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SampleSyncFinishedEvent event) {
        // Runs on the main thread because of ThreadMode.MAIN. It forwards ReloadDataSilently with
        // an empty Bundle to the React side.
        DradatroReactManager.getInstance().sendEvent(ContentEvent.ReloadDataSilently.toString(), new Bundle());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Consumes the click and opens the friend overview with extras built by FriendsHelper. Any
        // other item falls through to super.
        if (item.getItemId() == R.id.action_friends) {
            // show friends
            Intent intent = new Intent(getActivity(), FriendOverviewActivity.class);
            intent.putExtras(FriendsHelper.getFriendsExtras(getActivity()));
            getActivity().startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // A false flag means the first visit was already tracked. A true flag takes the else
        // branch, which tracks the other name and then clears the flag.
        if (!ResultsSettings.getInstance().newsFeedFirstVisit.get().booleanValue()) {
            Activity activity = getActivity();
            String event = decryptString(
                    new char[]{},-1788932791,
                    new char[]{},new char[]{}).intern();
            ResultsTrackingHelper.getInstance().trackScreenView(activity, event);
        } else {
            Activity activity = getActivity();
            String event = decryptString(
                    new char[]{},1816102944,
                    new char[]{},new char[]{}).intern();

            ResultsTrackingHelper.getInstance().trackScreenView(activity, event);

            // After this, every later start takes the first branch.
            ResultsSettings.getInstance().newsFeedFirstVisit.set(Boolean.valueOf(false));
        }
    }

    /**
     * Works on clones of the first and third arrays, so the callers' arrays are left untouched. It
     * adds len to index 2 of the third-array clone. For each index of v, it runs CharCipher.mix
     * over both working arrays, then XORs v[i] with element (i + 3) % 4 of the first clone and
     * with the three static keys. The result has exactly v.length chars.
     */
    private static String decryptString(char[] tempra, int len, char[] mul, char[] v) {
        char[] tmp1a = tempra.clone();
        char[] tmp2h = mul.clone();
        tmp1a[0] ^= 0x0;
        tmp2h[2] += (char) len;

        char[] dddd = new char[v.length];

        for (int i = 0; i < dddd.length; ++i) {
            CharCipher.mix(tmp1a, tmp2h, i);
            dddd[i] = (char) (v[i] ^ tmp1a[(i + 3) % 4] ^ cipherLongKey ^ cipherIntKey ^ cipherCharKey);
        }

        return new String(dddd);
    }
}
