package com.dradatro.android.sample.jsonadapter;

public class ExcludeIfNullAdapterInteger extends ExcludeIfNullAdapter
{
    public ExcludeIfNullAdapterInteger()
    {
        super(Integer.class);
    }
}
