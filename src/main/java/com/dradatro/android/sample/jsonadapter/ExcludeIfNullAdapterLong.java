package com.dradatro.android.sample.jsonadapter;

public class ExcludeIfNullAdapterLong extends ExcludeIfNullAdapter
{
    public ExcludeIfNullAdapterLong()
    {
        super(Long.class);
    }
}
