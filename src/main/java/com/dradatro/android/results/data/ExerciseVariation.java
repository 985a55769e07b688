/*
 * Pairs a mutable int value with an optional Integer record that may be null.
 */
package com.dradatro.android.results.data;

public class ExerciseVariation {

	public int value;
	public Integer record;

	public ExerciseVariation(int value, Integer record) {
		this.value = value;
		this.record = record;
	}
}
