/*
 * Holds one deep-link parameter (name, type code, expected value class, value and position), and
 * instances sort by position.
 */
package com.dradatro.android.deeplinking1.engine.data;

public class DeepLinkParam implements Comparable
{
    public String name;
    public int position;
    public Class valueClass;
    public Object value;
    public int type;

    @Override
    public int compareTo(Object object)
    {
        DeepLinkParam deepLinkParam = (DeepLinkParam) object;
        // Ascending by position, so positions 2 and 5 give -1; an argument of another class throws
        // ClassCastException.
        return this.position > deepLinkParam.position ? 1 : this.position < deepLinkParam.position ? -1 : 0;
    }

    public DeepLinkParam(int type, Class valueClass, String name, int position)
    {
        this.type = type;
        this.valueClass = valueClass;
        this.name = name;
        this.position = position;
    }
}
