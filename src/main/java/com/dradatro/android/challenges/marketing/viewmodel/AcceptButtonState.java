/*
 * Immutable UI state telling whether the accept button is enabled, compared by value so that equal
 * states can be recognized.
 */
package com.dradatro.android.challenges.marketing.viewmodel;

public final class AcceptButtonState implements UiModel {
    public final boolean enabled;

    @Override
    public boolean equals(Object other) {
        // The same instance, or another AcceptButtonState with the same flag, counts as equal;
        // null and other types do not.
        if (this != other) {
            if (other instanceof AcceptButtonState) {
                AcceptButtonState state = (AcceptButtonState)other;
                if (enabled == state.enabled) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int i = enabled ? 1 : 0;
        // Yields 1 when enabled and 0 otherwise, which matches equals.
        return i != 0? 1 : i;
    }

    @Override
    public java.lang.String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AcceptButtonState(enable=");
        sb.append(enabled);
        sb.append(")");
        return sb.toString();
    }

    /**
     * The default state is disabled.
     */
    public AcceptButtonState() {
        this.enabled = false;
    }

    public AcceptButtonState(boolean enabled) {
        this.enabled = enabled;
    }
}
