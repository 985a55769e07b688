/*
 * Marks a "{name}" path segment, holding the name without braces.
 */
package com.dradatro.android.deeplinking1.engine.data;

public class DeepLinkParamPlaceHolder
{
    public String name;

    public DeepLinkParamPlaceHolder(String name)
    {
        this.name = name;
    }
}
