/*
 * Inserts one Google Fit session per workout once the client from GoogleFitService connects. Each
 * workout with a positive duration gets a session named after the app and the workout's type. The
 * session spans the start timestamp plus the duration in milliseconds. It carries an aggregate
 * calories data point over the same span and is inserted asynchronously, with the result logged.
 * The session name is chosen by comparing the row type with strings built at runtime by
 * decodeString.
 */
package com.dradatro.android.results.service;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.SessionsApi;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Session;
import com.google.android.gms.fitness.request.SessionInsertRequest;
import com.dradatro.android.common.ApplicationStatus;
import com.dradatro.android.logging.Logger;
import com.dradatro.android.results.config.ResultsConfiguration;
import com.dradatro.android.results.contentProvider.exercise.ExerciseContentProviderManager;
import com.dradatro.android.results.contentProvider.workout.tables.Workout;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.util.StringUtil;

import java.util.concurrent.TimeUnit;

public class GoogleFitUploadService extends GoogleFitService {

    /**
     * Starts from the app name and appends a suffix chosen by the row type; a type that matches
     * none of the three compared strings yields the bare app name.
     */
    private String buildSessionName(Workout.Row row) {
        String sessionName = getString(R.string.app_name);
        int c;
        Object[] objArr;
        // The switch on hashCode narrows the candidates and equals confirms the match, since
        // different strings can share a hash; c ends as the matched case index or -1.
        switch (row.type.hashCode()) {
            case -568020114:
                // Each comparison string is produced by decodeString from values read from
                // resources, the package name or the application info, then interned.
                if (row.type.equals(decodeString(getResources().getString(com.dradatro.android.login.R.string.partner_docomo).substring(0, 1).codePointAt(0) - 93, new char[0], false, getPackageName().length() - 21).intern())) {
                    c = 0;
                    break;
                }
                c = -1;
                break;
            case -1284644795:
                if (row.type.equals(decodeString(getPackageName().codePointAt(31) - 97, new char[0], false, getPackageName().codePointAt(14) - 87).intern())) {
                    c = 1;
                    break;
                }
                c = -1;
                break;
            case 1203372015:
                if (row.type.equals(decodeString(getApplicationInfo().targetSdkVersion - 14, new char[0], true, (getResources().getInteger(com.dradatro.android.voicefeedback.R.integer.me_column_count) & -3) + 11).intern())) {
                    c = 2;
                    break;
                }
                c = -1;
                break;
            default:
                c = -1;
                break;
        }
        // Case 0 appends a training plan label with week and day formatted in, case 1 appends '#'
        // and the generic id, and case 2 appends the exercise name looked up by the generic id.
        switch (c) {
            case 0:
                objArr = new Object[2];
                objArr[0] = row.trainingPlanWeek;
                objArr[1] = row.trainingPlanDay;
                return sessionName + " " + getString(R.string.training_plan) + " " + String.format(getString(R.string.training_plan_week_day), objArr);
            case 1:
                return sessionName + " #" + StringUtil.format((long) row.genericId.intValue());
            case 2:
                return sessionName + " " + ExerciseContentProviderManager.getInstance(this).getExerciseName(row.genericId.intValue());
            default:
                return sessionName;
        }
    }

    // Builds a string from the given chars: shifts each char, rotates the result by the
    // given offset and optionally reverses it
    private static String decodeString(int offset, char[] source, boolean reverse, int length) {
        int step;
        // length sets the output size, and the loop below reads source at every index below it.
        char[] decoded = new char[length];
        int index = 0;

        while(true) {
            step = 1;
            if(index < length) {
                // Each char is shifted by adding the char constant and then subtracting 73, with
                // each step wrapped by the char cast.
                decoded[index] = (char)(source[index] + '³');
                decoded[index] = (char)(decoded[index] - 73);
                ++index;
                continue;
            }

            // A positive offset rotates left; for length 5 and offset 2, abcde becomes cdeab,
            // because the copy's first two chars land at the end. An offset above length makes
            // arraycopy throw.
            if(offset > 0) {
                char[] copy = new char[length];
                System.arraycopy(decoded, 0, copy, 0, length);
                System.arraycopy(copy, 0, decoded, length - offset, offset);
                System.arraycopy(copy, offset, decoded, 0, length - offset);
            }

            // Reversal runs after rotation; step is always 1, so position p takes the element at
            // length - p - 1.
            if(reverse) {
                char[] reversed = new char[length];
                int position = 0;

                while(true) {
                    if(position >= length) {
                        decoded = reversed;
                        break;
                    }

                    reversed[position] = decoded[length - position - step];
                    ++position;
                }
            }

            try {
                String result = new String(decoded);
                return result;
            } catch (Exception e) {
                throw e;
            }
        }
    }

    @Override
    protected final void syncSessions() {
        for (Workout.Row row : this.workouts) {
            // This holds only for a positive duration, so zero or negative durations are skipped,
            // as is a sum that overflows past Long.MAX_VALUE.
            if (row.startTimestamp + row.workoutDuration.intValue() > row.startTimestamp) {
                SessionsApi sessionsApi = Fitness.SessionsApi;
                GoogleApiClient googleApiClient = this.apiClient;
                // The sample id becomes the session identifier, and the end time is start plus
                // duration in milliseconds, the same interval as the data point below.
                Session buildSession = new Session.Builder().setIdentifier(row.sampleId).setName(buildSessionName(row)).setStartTime(row.startTimestamp, TimeUnit.MILLISECONDS).setEndTime(row.startTimestamp + row.workoutDuration.intValue(), TimeUnit.MILLISECONDS).setActivity("strength_training").build();
                String appname = ((ResultsConfiguration) ApplicationStatus.getInstance().projectConfiguration).getAppname(this);
                // The calories go in as a single float over the session span. The insert is
                // asynchronous and the loop does not wait, so several inserts can be in flight at
                // once.
                sessionsApi.insertSession(googleApiClient, new SessionInsertRequest.Builder().setSession(buildSession).addAggregateDataPoint(DataPoint.create(new DataSource.Builder().setAppPackageName(getApplicationContext()).setDataType(DataType.TYPE_CALORIES_EXPENDED).setName(appname).setType(1).build()).setTimeInterval(row.startTimestamp, row.startTimestamp + row.workoutDuration.intValue(), TimeUnit.MILLISECONDS).setFloatValues((float) row.calories.intValue())).build()).setResultCallback(new ResultCallback() {
                    @Override
                    public void onResult(Result result) {
                        Status s = (Status) result;
                        if (s.isSuccess()) {
                            Logger.d("Test", "Session insert was successful!");
                        } else {
                            Logger.d("Test", "There was a problem inserting the session: " + s.getStatusMessage());
                        }
                    }
                });
            }
        }
    }
}
