package com.dradatro.android.common.apm;

/**
 * Whether the Embrace monitoring SDK is to be started.
 */
public interface EmbraceConfig {
    boolean isEmbraceEnabled();
}
