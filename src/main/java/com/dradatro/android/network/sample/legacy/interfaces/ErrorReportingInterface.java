package com.dradatro.android.network.sample.legacy.interfaces;

/**
 * Error Report Interface.
 *
 */
public interface ErrorReportingInterface {
    /**
     * Report error or exception.
     */
    void reportError();
}
