/*
 * Declares five text types a tag can use, from Title down to Caption.
 */
package com.dradatro.android.ui.components.compose.tag;

public enum TagType {
    Title,
    Label,
    LabelItalic,
    Body,
    Caption
}
