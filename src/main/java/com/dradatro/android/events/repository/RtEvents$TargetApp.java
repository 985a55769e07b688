/*
 * Names the two host apps that tracking distinguishes, running and training.
 */
package com.dradatro.android.events.repository;

public enum RtEvents$TargetApp {
    RUNNING,
    TRAINING;
}
