/*
 * Immutable UI state telling whether the accept button shows loading, compared by value.
 */
package com.dradatro.android.challenges.marketing.viewmodel;

public final class LoadingAcceptButtonState implements UiModel {
    public final boolean loading;

    @Override
    public boolean equals(Object other) {
        // The same instance, or another LoadingAcceptButtonState with the same flag, counts as
        // equal; null and other types do not.
        if (this != other) {
            if (other instanceof LoadingAcceptButtonState) {
                LoadingAcceptButtonState state = (LoadingAcceptButtonState)other;
                if (loading == state.loading) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int i = loading ? 1 : 0;
        // Yields 1 while loading and 0 otherwise, which matches equals.
        return i != 0 ? 1 : i;
    }

    @Override
    public java.lang.String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("LoadingAcceptButtonState(isLoading=");
        sb.append(loading);
        sb.append(")");
        return sb.toString();
    }

    /**
     * The default state is not loading.
     */
    public LoadingAcceptButtonState() {
        this.loading = false;
    }

    public LoadingAcceptButtonState(boolean loading) {
        this.loading = loading;
    }
}
