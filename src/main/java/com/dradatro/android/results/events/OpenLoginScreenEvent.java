/*
 * Empty marker class that holds no state; its type is the signal.
 */
package com.dradatro.android.results.events;

public class OpenLoginScreenEvent
{
}
