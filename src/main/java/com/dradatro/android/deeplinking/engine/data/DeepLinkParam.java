/*
 * Holds one parameter binding for a deep-link method: its kind (one of the three TYPE constants),
 * its declared Java class, a name, a position and an untyped value slot.
 */
package com.dradatro.android.deeplinking.engine.data;

public class DeepLinkParam implements Comparable<DeepLinkParam> {
    public static final int TYPE_URL_PARAM = 0;
    public static final int TYPE_QUERY_PARAM = 1;
    public static final int TYPE_METHOD_FULL_PATH_PARAM = 2;

    public Class methodParameterClass;
    public int position;
    public int type;
    public String name;
    public Object value;

    public DeepLinkParam(int type, Class methodParameterClass, String name, int position) {
        this.type = type;
        this.methodParameterClass = methodParameterClass;
        this.name = name;
        this.position = position;
    }

    public boolean isUrlParam() {
        return type == TYPE_URL_PARAM;
    }

    /**
     * Sorting orders params by position, ascending.
     */
    @Override
    public int compareTo(DeepLinkParam o) {
        return Integer.compare(position, o.position);
    }
}
