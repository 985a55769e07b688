/*
 * Decides whether a video model should use simple controls.
 */
package com.lorvidex.latte.models;

public final class LatteVideoModelKt {
    /**
     * An explicit simpleControls flag takes precedence over controlsType. A null model, or a model
     * with both values null, returns false. For example, simpleControls=false with controlsType
     * SIMPLE returns false.
     */
    public static final boolean isSimpleControls(LatteVideoModel $this$isSimpleControls) {
        if ($this$isSimpleControls != null) {
            Boolean simpleControls = $this$isSimpleControls.simpleControls;
            if (simpleControls != null) {
                return simpleControls;
            }
        }
        if ($this$isSimpleControls != null) {
            LatteVideoControlsType controlsType = $this$isSimpleControls.controlsType;
            if (controlsType != null) {
                return controlsType.equals(LatteVideoControlsType.SIMPLE);
            }
        }
        return false;
    }
}
