/*
 * List item carrying title, message, button and icon resource ids plus a type; equality looks only
 * at the type.
 */
package com.dradatro.android.friends.presenter.items;

public class ConnectItem implements ListItem {
    public final int type;
    public final int titleRes;
    public final int messageRes;
    public final int buttonRes;
    public final int iconRes;

    public ConnectItem(
            int titleRes,
            int messageRes,
            int buttonRes,
            int type,
            int iconRes
    ) {
        this.titleRes = titleRes;
        this.messageRes = messageRes;
        this.buttonRes = buttonRes;
        this.type = type;
        this.iconRes = iconRes;
    }

    @Override
    public boolean equals(Object obj) {
        // Two items with the same type are equal even when their resource ids differ.
        return obj instanceof ConnectItem && ((ConnectItem) obj).type == this.type;
    }
}
