/*
 * Abstracts begin, commit and rollback of a database transaction for callers.
 */
package com.dradatro.android.results.features.exercisev2;

public interface DbTransactor
{

	void beginTransaction();

	void commitTransaction();

	void rollbackTransaction();
}
