/*
 * Tablet fragment that inherits all its behaviour from ResultsFragment and adds none.
 */
package com.dradatro.android.results.fragments;

public class TrainingPlanTabletFragment extends ResultsFragment {
}
