/*
 * Null-omitting Gson adapter for Integer fields, read with nextInt.
 */
package com.dradatro.android.network.base.jsonadapter;

public class ExcludeIfNullAdapterInteger extends ExcludeIfNullAdapter
{
    public ExcludeIfNullAdapterInteger()
    {
        super(Integer.class);
    }
}
