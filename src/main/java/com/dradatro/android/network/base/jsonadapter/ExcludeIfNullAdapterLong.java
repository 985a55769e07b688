/*
 * Null-omitting Gson adapter for Long fields, using the long calls.
 */
package com.dradatro.android.network.base.jsonadapter;

public class ExcludeIfNullAdapterLong extends ExcludeIfNullAdapter
{
    public ExcludeIfNullAdapterLong()
    {
        super(Long.class);
    }
}
