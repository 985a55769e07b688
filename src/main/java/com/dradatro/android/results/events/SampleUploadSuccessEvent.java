/*
 * Empty marker class with no state; the type alone is the message.
 */
package com.dradatro.android.results.events;

public class SampleUploadSuccessEvent
{
}
