package com.dradatro.android.sample.jsonadapter;

public class ExcludeIfNullAdapterFloat extends ExcludeIfNullAdapter
{
    public ExcludeIfNullAdapterFloat()
    {
        super(Float.class);
    }
}
