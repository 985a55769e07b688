/*
 * Item touch callback that lets list rows be swiped and paints a colored background with a trash
 * icon behind a row as it moves. Dragging is off, and getMovementFlags returns zero for welcome,
 * warning and no-WiFi items so they cannot move. onChildDraw either clears the uncovered strip
 * when a swipe has come to rest, or draws the background and icon; in both cases it then lets the
 * base class move the row. Subclasses must supply onSwiped to act on a finished swipe.
 */
package com.dradatro.android.notificationinbox.presentation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.dradatro.android.notificationinbox.R;
import com.dradatro.android.notificationinbox.presentation.list.NoWiFiItem;
import com.dradatro.android.notificationinbox.presentation.list.group.WarningItem;
import com.dradatro.android.notificationinbox.presentation.list.group.WelcomeItem;
import com.xwray.groupie.GroupAdapter;
import com.xwray.groupie.Item;

public abstract class SwipeToDelete extends ItemTouchHelper.SimpleCallback {
    public final ColorDrawable background;
    public final int backgroundColor;
    public final Drawable deleteIcon;
    /**
     * The CLEAR transfer mode makes drawing with this paint erase pixels instead of painting them.
     */
    public final Paint clearPaint = new Paint();
    public final int iconHeight;
    public final int iconWidth;

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // There are no drag directions, so rows are never reordered.
        return false;
    }

    public SwipeToDelete(Context context) {
        // Drag directions are 0, and swipe direction 4 is ItemTouchHelper.LEFT, so rows can only
        // be swiped leftward.
        super(0, 4);
        this.clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // If the drawable is missing, the icon stays null and both icon sizes are 0, so drawing
        // skips the icon.
        Drawable drawable = context.getDrawable(R.drawable.ic_trash);
        if (drawable != null) {
            drawable.setTint(context.getColor(R.color.white));
        } else {
            drawable = null;
        }
        this.deleteIcon = drawable;
        int height = 0;
        this.iconWidth = this.deleteIcon == null ? 0 : this.deleteIcon.getIntrinsicWidth();
        if (this.deleteIcon != null) {
            height = this.deleteIcon.getIntrinsicHeight();
        }
        this.iconHeight = height;
        this.background = new ColorDrawable();
        this.backgroundColor = context.getColor(R.color.red);
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        Item item;
        // Welcome, warning and no-WiFi items can't be swiped away
        boolean isFixedItem = false;
        // A holder with no adapter position, for example one being removed, skips the lookup and
        // keeps the default flags.
        if (viewHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            GroupAdapter groupAdapter;
            // Only a GroupAdapter can map a position to an Item. With any other adapter, item is
            // null and the row stays swipeable.
            if (adapter instanceof GroupAdapter) {
                groupAdapter = (GroupAdapter) adapter;
            } else {
                groupAdapter = null;
            }
            if (groupAdapter != null) {
                item = groupAdapter.getItem(viewHolder.getAdapterPosition());
            } else {
                item = null;
            }
            if (item instanceof WelcomeItem) {
                isFixedItem = true;
            } else if (item instanceof WarningItem) {
                isFixedItem = true;
            } else {
                if (item instanceof NoWiFiItem) {
                    isFixedItem = true;
                } else {
                    isFixedItem = false;
                }
            }
        }
        if (isFixedItem) {
            return 0;
        }
        // The default flags come from the directions given in the constructor.
        return super.getMovementFlags(recyclerView, viewHolder);
    }

    @Override
    public void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        View view = viewHolder.itemView;
        int itemHeight = view.getBottom() - view.getTop();
        // A swipe that went back to its start without the user touching it is cancelled
        boolean isCancelled = true;
        if (dX != 0.0f) {
            isCancelled = false;
        } else if (isCurrentlyActive) {
            isCancelled = false;
        }
        if (isCancelled) {
            // Erases the strip from right+dX to the right edge so no earlier background stays
            // behind the row.
            canvas.drawRect(view.getRight() + dX, (float) view.getTop(), (float) view.getRight(), (float) view.getBottom(), this.clearPaint);
            super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            return;
        }
        // The color is set on every draw because one drawable is reused for all rows.
        this.background.setColor(this.backgroundColor);
        // dX is negative on a leftward swipe, so the background spans from the row's moved edge
        // back to its resting right edge. Example: right 1080 and dX -300 give left 780.
        this.background.setBounds(view.getRight() + ((int) dX), view.getTop(), view.getRight(), view.getBottom());
        this.background.draw(canvas);
        // The icon is centered vertically and inset from the right by the same margin it has
        // above. Example: height 200 and a 48 by 48 icon give a margin of 76, so with top 0 and
        // right 1080 the icon spans x 956 to 1004 and y 76 to 124.
        int iconTop = view.getTop() + ((itemHeight - this.iconHeight) / 2);
        int iconLeft = (view.getRight() - ((itemHeight - this.iconHeight) / 2)) - this.iconWidth;
        int iconRight = view.getRight() - ((itemHeight - this.iconHeight) / 2);
        int iconBottom = this.iconHeight + iconTop;
        Drawable drawable = this.deleteIcon;
        if (drawable != null) {
            drawable.setBounds(iconLeft, iconTop, iconRight, iconBottom);
        }
        Drawable drawable2 = this.deleteIcon;
        if (drawable2 != null) {
            drawable2.draw(canvas);
        }
        // The base call moves the row by dX after the background and icon are already on the
        // canvas.
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }
}
