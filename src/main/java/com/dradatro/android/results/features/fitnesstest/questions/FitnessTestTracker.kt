/*
 * Declares an empty class with no members, state or behavior.
 */
package com.dradatro.android.results.features.fitnesstest.questions

class FitnessTestTracker
