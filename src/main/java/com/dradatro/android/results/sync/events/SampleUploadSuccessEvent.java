/*
 * Empty marker event class with no fields or behaviour.
 */
package com.dradatro.android.results.sync.events;

public class SampleUploadSuccessEvent {
}
