/*
 * Callback for custom HTML tags, invoked at each start and end tag so it can write into the
 * Editable output.
 */
package com.lorvidex.latte.converters;

import android.text.Editable;

import org.xml.sax.Attributes;

public interface CustomHtmlTagHandler {
    void handleStartTag(String tagLocalName, Editable output, Attributes attributes);

    void handleEndTag(String tagLocalName, Editable output);
}
