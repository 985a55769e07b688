/*
 * Null-omitting Gson adapter for Float fields; reads narrow a double.
 */
package com.dradatro.android.network.base.jsonadapter;

public class ExcludeIfNullAdapterFloat extends ExcludeIfNullAdapter
{
    public ExcludeIfNullAdapterFloat()
    {
        super(Float.class);
    }
}
