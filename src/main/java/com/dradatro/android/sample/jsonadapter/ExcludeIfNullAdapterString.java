package com.dradatro.android.sample.jsonadapter;

public class ExcludeIfNullAdapterString extends ExcludeIfNullAdapter
{
    public ExcludeIfNullAdapterString()
    {
        super(String.class);
    }
}
