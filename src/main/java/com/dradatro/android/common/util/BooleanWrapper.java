/*
 * A mutable boolean holder, so a flag can be shared with, and changed by, a callee or an anonymous
 * class.
 */
package com.dradatro.android.common.util;

public class BooleanWrapper
{
    public boolean value = false;

    public BooleanWrapper(boolean value)
    {
        this.value = value;
    }

    public boolean getValue()
    {
        return value;
    }

    public void setValue(boolean value)
    {
        this.value = value;
    }

    @Override
    public String toString()
    {
        return String.valueOf(value);
    }
}
