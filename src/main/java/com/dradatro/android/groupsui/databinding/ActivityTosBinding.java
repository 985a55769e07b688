package com.dradatro.android.groupsui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dradatro.android.network.groups.domain.GroupType;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.ui.components.button.RtButton;

/**
 * Data binding of activity_tos.xml (as the data binding compiler writes it): the title, the info text, the
 * two check boxes and the accept/decline buttons; ActivityTosBindingImpl passes them in this order.
 */
public abstract class ActivityTosBinding extends ViewDataBinding {
    @NonNull
    public final RtButton btnAccept;
    @NonNull
    public final RtButton btnDecline;
    @NonNull
    public final CheckBox checkAdditonalOptIn;
    @NonNull
    public final CheckBox checkTos;
    @NonNull
    public final TextView txtInfo;
    @NonNull
    public final TextView txtTitle;

    protected ActivityTosBinding(Object _bindingComponent, View _root, int _localFieldCount, RtButton btnAccept, RtButton btnDecline, CheckBox checkAdditonalOptIn, CheckBox checkTos, TextView txtInfo, TextView txtTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnAccept = btnAccept;
        this.btnDecline = btnDecline;
        this.checkAdditonalOptIn = checkAdditonalOptIn;
        this.checkTos = checkTos;
        this.txtInfo = txtInfo;
        this.txtTitle = txtTitle;
    }

    public abstract void setType(@Nullable GroupType type);

    @NonNull
    public static ActivityTosBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityTosBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityTosBinding>inflateInternal(inflater, R.layout.activity_tos, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityTosBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityTosBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityTosBinding>inflateInternal(inflater, R.layout.activity_tos, null, false, component);
    }

    public static ActivityTosBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityTosBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityTosBinding) bind(component, view, R.layout.activity_tos);
    }
}
