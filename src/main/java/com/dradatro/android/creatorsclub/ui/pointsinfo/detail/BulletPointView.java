/*
 * Shows one bullet point, a title and a description, as a constraint layout that inflates its own
 * children when constructed and fills them from a BulletPointItem. Child lookups go through a
 * per-instance map from view id to view, so repeated binds search the hierarchy once per id.
 */
package com.dradatro.android.creatorsclub.ui.pointsinfo.detail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dradatro.android.creatorsclub.R;
import com.dradatro.android.creatorsclub.ui.pointsinfo.data.BulletPointItem;

import java.util.HashMap;

/**
 * Lint's check is silenced because the only constructor has four parameters, so XML inflation,
 * which needs the standard signatures, cannot build this view.
 */
@SuppressLint({"ViewConstructor"})
public final class BulletPointView extends ConstraintLayout {
    public HashMap _$_findViewCache;

    // Bit 2 of defaultsMask drops the attribute set, bit 4 the default style attribute
    public BulletPointView(Context context, AttributeSet attributeSet, int defStyleAttr, int defaultsMask) {
        super(context, (defaultsMask & 2) != 0 ? null : attributeSet, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_bullet_point, this, true);
    }

    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        // A null entry, stored when an id is not found, also lands here, so absent ids are
        // searched again on every call.
        if (view == null) {
            View findViewById = findViewById(id);
            this._$_findViewCache.put(Integer.valueOf(id), findViewById);
            return findViewById;
        }
        return view;
    }

    public final void setBulletPointItem(BulletPointItem bulletPointItem) {
        ((TextView) _$_findCachedViewById(R.id.itemTitle)).setText(bulletPointItem.getTitle());
        ((TextView) _$_findCachedViewById(R.id.itemDescription)).setText(bulletPointItem.getDescription());
    }
}
