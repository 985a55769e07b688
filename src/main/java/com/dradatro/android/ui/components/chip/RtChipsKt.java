/*
 * Loads a drawable resource as a chip's left icon, passing null when the id is null.
 */
package com.dradatro.android.ui.components.chip;

import androidx.core.content.ContextCompat;

public final class RtChipsKt {
    public static final void setLeftIconFromResource(RtChip rtChip, Integer iconRes) {
        rtChip.setLeftIcon(iconRes == null ? null : ContextCompat.getDrawable(rtChip.getContext(), iconRes.intValue()));
    }
}
