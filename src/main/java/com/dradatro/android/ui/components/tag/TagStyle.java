package com.dradatro.android.ui.components.tag;

/**
 * These names match compose TagType but belong to the view-based tag package.
 */
public enum TagStyle {
    Title,
    Label,
    LabelItalic,
    Body,
    Caption
}
