/*
 * Confirms and performs a training plan reset and tells whether the newest stored plan status
 * counts as active. The reset flow chains two dialogs, and only the second one's positive button
 * runs resetTrainingPlan and then the caller's callback. hasActiveTrainingPlan reads the latest
 * status row from the content provider. It compares that row's status with strings that
 * decodeString builds using the four static keys.
 */
package com.dradatro.android.results.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.dradatro.android.logging.Logger;
import com.dradatro.android.login.R;
import com.dradatro.android.results.activities.SettingsActivity;
import com.dradatro.android.results.contentProvider.trainingPlan.TrainingPlanContentProviderManager;
import com.dradatro.android.results.contentProvider.trainingPlan.tables.TrainingPlanStatus;
import com.dradatro.android.results.events.ChangeDrawerItemEvent;
import com.dradatro.android.results.events.FitnessTestReminderEvent;
import com.dradatro.android.results.fragments.settings.PhoneEntryPreferenceFragment$3$1;
import com.dradatro.android.results.settings.ResultsSettings;

import java.util.concurrent.Callable;

import cipher.CharPairCipher;

import org.greenrobot.eventbus.EventBus;

public class TrainingPlanUtils {
    /**
     * These keys are passed to CharPairCipher.decode in the order keyD, keyB, keyA, keyC, so
     * changing a value or that order changes every decoded string.
     */
    private static char keyA = '\u4dc8';
    private static char keyB = '\uba4b';
    private static char keyC = '\ua1d5';
    private static char keyD = '\u1667';
    /**
     * Cancelling either dialog resets nothing, whether by its negative button or by back. The
     * callback runs only after the reset and is called through Callable. An exception it throws is
     * logged, not rethrown, and the reset stays done.
     */
    public static void confirmResetTrainingPlan(final Context context, final PhoneEntryPreferenceFragment$3$1 callback) {
        new AlertDialog.Builder(context).setMessage(context.getString(2131428352)).setPositiveButton(context.getString(2131428284), new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int i) {
                new AlertDialog.Builder(context).setMessage(context.getString(2131428351)).setPositiveButton(context.getString(2131428740), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        TrainingPlanUtils.resetTrainingPlan(context);
                        if (callback != null) {
                            try {
                                ((Callable) callback).call();
                            } catch (Exception e) {
                                Logger.error("TrainingPlanUtils", "reset trainingplan error", e);
                            }
                        }
                    }
                }).setNegativeButton(context.getString(2131427951), null).setCancelable(true).show();
            }
        }).setNegativeButton(context.getString(R.string.cancel), null).setCancelable(true).show();
    }
    // Counters that only serve to disguise the control flow.
    private static int sourceCounter = 0;
    private static int targetCounter = 1;

    /**
     * Returns false without a status row and true if the status matches the first decoded string.
     * Otherwise the status must match the second decoded string and statusDetail must be
     * non-empty.
     */
    public static boolean hasActiveTrainingPlan(SettingsActivity activity) {
        TrainingPlanStatus.Row latestTrainingPlanStatus = TrainingPlanContentProviderManager.getInstance(activity).getLatestTrainingPlanStatus();
        if (((latestTrainingPlanStatus != null) ? '=' : '[') == '[') {
            return false;
        }
        if (latestTrainingPlanStatus.status.equals(decodeString(new char[]{}).intern())) {
            return true;
        }
        // sourceCounter is never assigned in this class, so i is 121 and the odd branch runs; both
        // branches make the same comparison.
        int i = sourceCounter + 121;
        targetCounter = i % 128;
        if (!(i % 2 == 0)) {
            if (!latestTrainingPlanStatus.status.equals(decodeString(new char[]{}).intern())) {
                return false;
            }
        } else {
            if (!latestTrainingPlanStatus.status.equals(decodeString(new char[]{}).intern())) {
                return false;
            }
        }
        if (TextUtils.isEmpty(latestTrainingPlanStatus.statusDetail)) {
            return false;
        }
        int i2 = sourceCounter + 35;
        targetCounter = i2 % 128;
        return true;
    }

    /**
     * Quits the plan in the provider, clears the plan settings and updates the drawer. Sync starts
     * last, once local state is already cleared.
     */
    public static void resetTrainingPlan(Context context) {
        TrainingPlanContentProviderManager.getInstance(context).quitTrainingPlan();
        ResultsSettings.getInstance().activeTrainingPlan.set(null);
        ResultsSettings.getInstance().trainingPlanResetValue.set(ResultsUtils.getInitialValue());
        ResultsSettings.getInstance().trainingPlanFlag.set(Boolean.valueOf(false));
        EventBus.getDefault().post(new ChangeDrawerItemEvent(100));
        // Keeps EventBus from handing an old fitness test reminder to subscribers that register
        // later.
        EventBus.getDefault().removeStickyEvent(FitnessTestReminderEvent.class);
        SyncUtils.startSync(context, 7);
    }

    // Decodes the characters pair by pair; the first decoded char holds the string length.
    private static String decodeString(char[] cArr) {
        // Reads eight input chars as four pairs, and the first decoded char is the length, at most
        // seven. Example: a first decoded char of 3 returns decoded chars 1 to 3.
        char[] cArr2 = new char[8];
        char[] cArr3 = new char[2];
        int i2 = 0;
        while (i2 < 8) {
            int i3 = sourceCounter + 103;
            targetCounter = i3 % 128;
            cArr3[0] = cArr[i2];
            cArr3[1] = cArr[i2 + 1];
            CharPairCipher.decode(cArr3, keyD, keyB, keyA, keyC);
            cArr2[i2] = cArr3[0];
            cArr2[i2 + 1] = cArr3[1];
            i2 += 2;
        }
        return new String(cArr2, 1, cArr2[0]);
    }
}
