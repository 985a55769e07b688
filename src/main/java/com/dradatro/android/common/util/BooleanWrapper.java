package com.dradatro.android.common.util;

/**
 * Mutable boolean holder that starts false; toString prints only the value.
 */
public class BooleanWrapper
{
    public boolean value = false;

    @Override
    public String toString()
    {
        return String.valueOf(value);
    }
}
