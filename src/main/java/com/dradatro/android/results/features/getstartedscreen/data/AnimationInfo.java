/*
 * Immutable pair of checklist elements describing a move from one element to another, plus a flag
 * for whether that move is animated. The fields are public and final, and getters cover the two
 * elements.
 */
package com.dradatro.android.results.features.getstartedscreen.data;

public final class AnimationInfo {
    public final ChecklistViewElement fromElement;
    public final ChecklistViewElement toElement;
    public final boolean animated;

    public AnimationInfo(ChecklistViewElement from, ChecklistViewElement to, boolean animate) {
        this.fromElement = from;
        this.toElement = to;
        this.animated = animate;
    }

    public final ChecklistViewElement getFromElement() {
        return fromElement;
    }

    public final ChecklistViewElement getToElement() {
        return toElement;
    }
}
