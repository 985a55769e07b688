/*
 * Reads extras out of Intents and Bundles, each method reading one fixed string key and passing
 * the expected class, so a missing key or a value of another class comes back as null rather than
 * as a wrong object; two further methods adapt and register back callbacks. Each key must match
 * what the sending side wrote, and results come back as Object, Serializable, Object[] or a raw
 * ArrayList for callers to cast. These class-taking overloads exist only from API 33, so callers
 * must check the device level.
 */
package app.intents;

import android.content.Intent;
import android.os.Bundle;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import com.dradatro.android.activitydetails.core.WorkoutRound;
import com.dradatro.android.activitydetails.core.WorkoutRoundsFeature;
import com.dradatro.android.appstart.blocked.UserBlockedViewState;
import com.dradatro.android.login.model.LoginRegistrationData;
import com.dradatro.android.login.registration.RegistrationMode;
import com.dradatro.android.login.sso.adidas.additionalrequirements.CountryRequirements;
import com.dradatro.android.notificationinbox.domain.model.InboxItem;
import com.dradatro.android.results.features.exercisev2.Exercise;
import com.dradatro.android.results.features.main.plantab.model.PlanData;
import com.dradatro.android.results.features.navigation.ResultsNavigationItem;
import com.dradatro.android.results.features.personalizedworkoutlist.PersonalizedWorkoutSection;
import com.dradatro.android.results.features.standaloneworkouts.data.StandaloneWorkoutData;
import com.dradatro.android.results.features.standaloneworkouts.data.SoldaVikData;
import com.dradatro.android.results.features.workout.cancellation.WorkoutCancellationReason;
import com.dradatro.android.results.features.workout.data.WorkoutInput;
import com.dradatro.android.results.purchase.PaywallTracking;
import com.dradatro.android.socialinteractions.PostIdentifier;

import java.io.Serializable;
import java.util.ArrayList;

public final class IntentExtrasHelper {
  /**
   * The same key serves both the Intent and the Bundle variant, so both readers expect a
   * SoldaVikData under it.
   */
  public static Object getSoldaVikDataFromIntent(Intent intent) {
    return intent.getParcelableExtra("extra_workout_data", SoldaVikData.class);
  }

  public static Object getSoldaVikDataFromBundle(Bundle bundle) {
    return bundle.getParcelable("extra_workout_data", SoldaVikData.class);
  }

  public static Serializable getTrainingPlanData(Intent intent) {
    return intent.getSerializableExtra("plan.detail.activity.training_plan_data", PlanData.class);
  }

  public static Serializable getWorkoutSection(Bundle bundle) {
    return bundle.getSerializable("extra_workout_section", PersonalizedWorkoutSection.class);
  }

  public static Object getStandaloneWorkoutData(Bundle bundle) {
    return bundle.getParcelable("EXTRA_STANDALONE_WORKOUT_DATA", StandaloneWorkoutData.class);
  }

  public static Object getPaywallUiSource(Bundle bundle) {
    return bundle.getParcelable("extra_paywall_ui_source", PaywallTracking.UiSource.class);
  }

  /**
   * Reads an array of WorkoutInput from a Bundle; getWorkoutInputs reads the same element class as
   * a list from an Intent under a different key, so the two reads are not interchangeable.
   */
  public static Object[] getTabletRoundsInfo(Bundle bundle) {
    return bundle.getParcelableArray("extra_tablet_rounds_info", WorkoutInput.class);
  }

  public static Serializable getRegistrationMode(Intent intent) {
    return intent.getSerializableExtra("extra_registration_mode", RegistrationMode.class);
  }

  public static Serializable getUserBlockedViewState(Intent intent) {
    // The blocked-user state travels under a generic key, so an extra written as extra_type with a
    // different class reads as null here.
    return intent.getSerializableExtra("extra_type", UserBlockedViewState.class);
  }

  public static Object getPostIdentifier(Intent intent) {
    return intent.getParcelableExtra("arg_extras_post_identifier", PostIdentifier.class);
  }

  public static ArrayList getWorkoutInputs(Intent intent) {
    return intent.getParcelableArrayListExtra("extra_workout_inputs", WorkoutInput.class);
  }

  /**
   * Returns an Intent stored as a Parcelable value inside the Bundle, or null when the key is
   * missing.
   */
  public static Object getIntentExtra(Bundle bundle) {
    return bundle.getParcelable("extra_intent", Intent.class);
  }

  /**
   * Casts without checking; an object that does not implement OnBackInvokedCallback fails with
   * ClassCastException here rather than at registration.
   */
  public static OnBackInvokedCallback asBackInvokedCallback(Object callback) {
    return (OnBackInvokedCallback) callback;
  }

  public static void registerBackCallback(
      OnBackInvokedDispatcher dispatcher, OnBackInvokedCallback callback) {
    // The first argument is the dispatcher priority and is fixed here; the callback keeps
    // receiving back events until it is unregistered from this dispatcher.
    dispatcher.registerOnBackInvokedCallback(1000000, callback);
  }

  public static Object getWorkoutRound(Bundle bundle) {
    return bundle.getParcelable("arg_round", WorkoutRound.class);
  }

  public static Object getWorkoutRoundsFeature(Intent intent) {
    return intent.getParcelableExtra("extra_rounds", WorkoutRoundsFeature.class);
  }

  public static Object getCancellationReason(Intent intent) {
    return intent.getParcelableExtra(
        "cancellation_barriers_fragment_reason", WorkoutCancellationReason.class);
  }

  public static Object getExercise(Intent intent) {
    return intent.getParcelableExtra("exercise", Exercise.class);
  }

  public static Serializable getStretchingDestinationTab(Intent intent) {
    return intent.getSerializableExtra(
        "extra_after_stretching_workout_destination_tab", ResultsNavigationItem.class);
  }

  /**
   * Inbox items are read as a Parcelable array under a key named like a tag; the writer must put
   * an array, not a list, for this read to return non-null.
   */
  public static Object[] getInboxItems(Bundle bundle) {
    return bundle.getParcelableArray("VIEW_MORE_TAG", InboxItem.class);
  }

  public static Object getCountryRequirements(Bundle bundle) {
    return bundle.getParcelable("arg_country_requirements", CountryRequirements.class);
  }

  public static Object getExistingUserData(Intent intent) {
    return intent.getParcelableExtra("extra_existing_user_data", LoginRegistrationData.class);
  }
}
