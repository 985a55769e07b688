/*
 * Empty marker class; the class itself is the whole signal, with no data.
 */
package com.dradatro.android.results.events;

public class DbUpdateCompleted
{
}
