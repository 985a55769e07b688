/*
 * Configurable navigation drawer entry that draws an icon, a title and optional badges, and opens
 * either a fragment or an activity. A Builder seeds it with a target intent, or with a fragment
 * class and a notification count, and static setters fill other private fields. DrawerAdapter
 * calls createView for each row, which reuses a ViewHolder stored as the row's tag. A selected
 * item is acted on either through navigate or through createFragment.
 */
package com.dradatro.android.common.ui.drawer;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradatro.android.common.R;
import com.dradatro.android.common.ui.activities.base.DradatroBaseFragmentActivity;

public class SimpleDrawerItem implements DrawerItem {
    protected int backgroundRes;
    protected String badgeText;
    protected String countText;
    private Bundle fragmentArgs;
    private String fragmentClassName;
    protected int iconRes;
    /**
     * When set, this drawable takes precedence over iconRes in bind.
     */
    private Drawable iconDrawable;
    private boolean newBadge = false;
    private int notificationCount;
    private int order;
    private boolean promoted;
    protected boolean goPro = false;
    protected boolean visible = true;
    protected boolean unreadDot;
    private boolean hidden = false;
    private Class targetClass;
    private Intent targetIntent;
    protected int titleRes;
    private String viewUrl;

    /**
     * Creates the item at once. item is public and changed in place, so setters chain and callers
     * read item when done.
     */
    public static class Builder {
        public SimpleDrawerItem item = new SimpleDrawerItem();

        public Builder(Intent intent) {
            this.item.targetIntent = intent;
        }

        /**
         * Fragment-based items keep only the class name; createFragment instantiates it later with
         * fragmentArgs.
         */
        public Builder(Class<? extends Fragment> fragmentClass, int notificationCount) {
            this.item.fragmentClassName = fragmentClass.getName();
            SimpleDrawerItem.setNotificationCount(this.item, notificationCount);
        }

        public final Builder setIconRes(@DrawableRes int iconRes) {
            this.item.iconRes = iconRes;
            return this;
        }

        public final Builder setTitleRes(@StringRes int titleRes) {
            this.item.titleRes = titleRes;
            return this;
        }
    }

    public static class ViewHolder {
        public View container;
        public TextView countView;
        public View goProView;
        public ImageView icon;
        public TextView newBadgeView;
        public TextView title;
        public View unreadDotView;

        /**
         * Falls back to the row itself when no container with the expected id exists, so
         * background changes still have a target. Tagging the view with this holder is how
         * createView recognises a row it can reuse.
         */
        public ViewHolder(View view) {
            this.container = view.findViewById(R.id.list_item_drawer_container);
            if (this.container == null) {
                this.container = view;
            }
            this.icon = (ImageView) view.findViewById(R.id.list_item_drawer_icon);
            this.title = (TextView) view.findViewById(R.id.list_item_drawer_title);
            this.goProView = view.findViewById(R.id.list_item_drawer_go_pro);
            this.countView = (TextView) view.findViewById(R.id.list_item_drawer_count_text);
            this.newBadgeView = (TextView) view.findViewById(R.id.list_item_drawer_new_badge);
            this.unreadDotView = view.findViewById(R.id.list_item_drawer_unread_dot);
            view.setTag(this);
        }

        public final void bind(Context context, @StringRes int titleId, @DrawableRes int iconId, Drawable iconDrawable, boolean selected, boolean goPro, String countText, @DrawableRes int backgroundRes, String badgeText, boolean unreadDot) {
            this.title.setText(titleId);
            if (iconDrawable == null) {
                this.icon.setImageResource(iconId);
            } else {
                this.icon.setImageDrawable(iconDrawable);
            }
            this.goProView.setVisibility(goPro ? View.VISIBLE : View.GONE);
            // A null badge hides the view; any non-null text, even an empty one, shows it.
            this.newBadgeView.setVisibility(badgeText != null ? View.VISIBLE : View.GONE);
            this.newBadgeView.setText(badgeText);
            this.countView.setText(countText);
            this.unreadDotView.setVisibility(unreadDot ? View.VISIBLE : View.GONE);
            Resources resources = context.getResources();
            // A custom background wins over selection and gives a white title and icon; -1 is
            // opaque white as an ARGB int. Next comes the selected styling, and otherwise the
            // default colours with no background. mutate() keeps the tint from spreading to other
            // users of the same drawable resource.
            if (backgroundRes != 0) {
                this.container.setBackgroundResource(backgroundRes);
                this.title.setTextColor(resources.getColor(R.color.white));
                this.icon.getDrawable().mutate().setColorFilter(-1, PorterDuff.Mode.SRC_ATOP);
            } else if (selected) {
                this.container.setBackgroundColor(resources.getColor(R.color.drawer_item_background_selected));
                this.icon.getDrawable().mutate().setColorFilter(resources.getColor(R.color.drawer_item_text_selected), PorterDuff.Mode.SRC_ATOP);
                this.title.setTextColor(resources.getColor(R.color.drawer_item_text_selected));
            } else {
                this.container.setBackgroundResource(0);
                this.icon.getDrawable().mutate().setColorFilter(resources.getColor(R.color.drawer_item_icon_color), PorterDuff.Mode.SRC_ATOP);
                this.title.setTextColor(resources.getColor(R.color.drawer_item_text_color));
            }
        }
    }

    protected SimpleDrawerItem() {
    }

    /**
     * Each of these static setters assigns one private field and returns the value it assigned.
     */
    public static Bundle setFragmentArgs(SimpleDrawerItem simpleDrawerItem, Bundle bundle) {
        simpleDrawerItem.fragmentArgs = bundle;
        return bundle;
    }

    public static Drawable setIconDrawable(SimpleDrawerItem simpleDrawerItem, Drawable drawable) {
        simpleDrawerItem.iconDrawable = drawable;
        return drawable;
    }

    public static boolean markPromoted(SimpleDrawerItem simpleDrawerItem) {
        simpleDrawerItem.promoted = true;
        return true;
    }

    public static boolean setHidden(SimpleDrawerItem simpleDrawerItem, boolean hidden) {
        simpleDrawerItem.hidden = hidden;
        return hidden;
    }

    public static int setOrder(SimpleDrawerItem simpleDrawerItem, int order) {
        simpleDrawerItem.order = order;
        return order;
    }

    public static int setNotificationCount(SimpleDrawerItem simpleDrawerItem, int notificationCount) {
        simpleDrawerItem.notificationCount = notificationCount;
        return notificationCount;
    }

    public static boolean setNewBadge(SimpleDrawerItem simpleDrawerItem, boolean newBadge) {
        simpleDrawerItem.newBadge = newBadge;
        return newBadge;
    }

    @Override
    public final boolean isPromoted() {
        return this.promoted;
    }

    @Override
    public final int getOrder() {
        return this.order;
    }

    @Override
    public final Fragment createFragment(Context context) {
        // Uses the stored class name and arguments. The class name is set only by the Builder
        // constructor that takes a fragment class.
        return Fragment.instantiate(context, this.fragmentClassName, this.fragmentArgs);
    }

    /**
     * Only stores the flag; it shows the next time the adapter redraws this row.
     */
    public final void setUnreadDot(boolean unreadDot) {
        this.unreadDot = unreadDot;
    }

    @Override
    public final boolean isHidden() {
        return this.hidden;
    }

    @Override
    public final int getNotificationCount() {
        return this.notificationCount;
    }

    @Override
    public final boolean navigate(DradatroBaseFragmentActivity activity) {
        // Tries the targets in order: the explicit intent, then the activity class, then a URL
        // opened with ACTION_VIEW. Returns false only when none of them is set.
        if (this.targetIntent != null) {
            activity.startActivity(this.targetIntent);
            return true;
        } else if (this.targetClass != null) {
            activity.startActivity(new Intent(activity, this.targetClass));
            return true;
        } else if (this.viewUrl == null) {
            return false;
        } else {
            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(this.viewUrl)));
            return true;
        }
    }

    @Override
    public final View createView(Context context, int position, View convertView, ViewGroup parent, DrawerAdapter adapter) {
        boolean selected = true;
        if (!this.visible) {
            // Hidden items return an empty placeholder view. DrawerAdapter gives them their own
            // view type, so the placeholder is not recycled into visible rows.
            return new View(parent.getContext());
        }
        // The row is drawn as selected only when the adapter's selectedPosition equals this
        // position, so -1 selects none.
        if (adapter.selectedPosition != position) {
            selected = false;
        }
        ViewHolder viewHolder;
        // A view without a tag was not built here, so a new row is inflated instead of reusing it.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_drawer, parent, false);
            viewHolder = new ViewHolder(convertView);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.bind(context, this.titleRes, this.iconRes, this.iconDrawable, selected, this.goPro, this.countText, this.backgroundRes, this.badgeText, this.unreadDot);
        return convertView;
    }

    @Override
    public final String getFragmentClassName() {
        return this.fragmentClassName;
    }

    @Override
    public final boolean isNewBadge() {
        return this.newBadge;
    }

    public final boolean isVisible() {
        return this.visible;
    }
}
