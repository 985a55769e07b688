/*
 * Lists the tag names the converters recognise, including the custom latteAction, and maps a raw
 * tag name to its entry.
 */
package com.lorvidex.latte.converters

internal enum class Tag(val htmlName: String) {
    BR("br"),
    U("u"),
    S("s"),
    DEL("del"),
    DIV("div"),
    SPAN("span"),
    P("p"),
    A("a"),
    LATTE_ACTION("latteAction"),
    B("b"),
    UL("ul"),
    OL("ol"),
    LI("li");

    companion object {
        /**
         * Matching ignores case, so "B" and "b" both give B, and an unknown name gives null.
         */
        fun fromHtmlName(tag: String): Tag? = values().firstOrNull { it.htmlName.equals(tag, ignoreCase = true) }
    }
}
