/*
 * Empty marker class that holds no data; only its type is meaningful.
 */
package com.dradatro.android.results.events;

public class FinishItemFragmentShown
{
}
