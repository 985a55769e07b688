/*
 * Text decoration kinds, each paired with its CSS keyword string.
 */
package com.lorvidex.latte.converters;

public enum TextDecoration {
    LINE_THROUGH("line-through"),
    UNDERLINE("underline");

    public final String value;

    TextDecoration(String value) {
        this.value = value;
    }
}
