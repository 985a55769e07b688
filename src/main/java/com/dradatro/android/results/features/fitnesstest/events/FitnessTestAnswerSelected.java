/*
 * An event with no fields: receiving this type alone signals the selection.
 */
package com.dradatro.android.results.features.fitnesstest.events;

public class FitnessTestAnswerSelected {
}
