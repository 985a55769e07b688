package com.dradatro.android.ui.components.tag;

/**
 * Styles of the view-based tag, in the order of the tagStyle attribute values (RtTag.setStyle).
 */
public enum TagStyle {
    Title,
    SubTitle,
    BigSubTitle,
    SmallDescription,
    LargeDescription
}
