/*
 * Null-omitting Gson adapter for String fields, read and written as strings.
 */
package com.dradatro.android.network.base.jsonadapter;

public class ExcludeIfNullAdapterString extends ExcludeIfNullAdapter
{
    public ExcludeIfNullAdapterString()
    {
        super(String.class);
    }
}
