/*
 * Empty marker class; instances carry no data, only their type.
 */
package com.dradatro.android.results.events;

public class ImageChangedEvent
{
}
