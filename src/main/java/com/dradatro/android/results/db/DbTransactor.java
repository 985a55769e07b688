/*
 * Declares the calls that open, commit or roll back a database transaction.
 */
package com.dradatro.android.results.db;

public interface DbTransactor {

    void beginTransaction();

    void commitTransaction();

    void rollbackTransaction();
}
