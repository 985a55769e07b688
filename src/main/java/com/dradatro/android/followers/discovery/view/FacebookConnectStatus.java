/*
 * Immutable pair of display flags with value semantics. equals compares both fields, hashCode
 * combines them, and toString prints both by name. The second constructor takes a mask in which
 * the bit with value 2 replaces showConnectProgress with false before the fields are assigned.
 */
package com.dradatro.android.followers.discovery.view;

public final class FacebookConnectStatus {
    public final boolean showConnectItem;
    public final boolean showConnectProgress;

    public FacebookConnectStatus(boolean showConnectItem, boolean showConnectProgress) {
        this.showConnectItem = showConnectItem;
        this.showConnectProgress = showConnectProgress;
    }

    // Bit 2 of the mask selects the default (false) for showConnectProgress.
    public FacebookConnectStatus(boolean showConnectItem, boolean showConnectProgress, int mask) {
        // Example: (true, true, 2) stores true and false, while (true, true, 0) keeps both true.
        // No other mask bit is read.
        showConnectProgress = (mask & 2) != 0 ? false : showConnectProgress;
        this.showConnectItem = showConnectItem;
        this.showConnectProgress = showConnectProgress;
    }

    @Override
    public final boolean equals(Object obj) {
        // The same reference is equal without field checks. Null or another type fails instanceof
        // and returns false.
        if (this != obj) {
            if (obj instanceof FacebookConnectStatus) {
                FacebookConnectStatus facebookConnectStatus = (FacebookConnectStatus) obj;
                if (this.showConnectItem == facebookConnectStatus.showConnectItem && this.showConnectProgress == facebookConnectStatus.showConnectProgress) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // showConnectItem is weighted by 31, then showConnectProgress is added. The four
        // combinations hash to 0, 1, 31 and 32, all distinct.
        int i = (this.showConnectItem ? 1 : 0) * 31;
        return i + (this.showConnectProgress ? 1 : 0);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("FacebookConnectStatus(showConnectItem=");
        builder.append(this.showConnectItem);
        builder.append(", showConnectProgress=");
        builder.append(this.showConnectProgress);
        builder.append(")");
        return builder.toString();
    }
}
