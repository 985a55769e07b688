/*
 * Concrete binding for the login screen. It resolves views by slot index from the inflated layout
 * and records which bindable variables changed as bits in dirtyFlags. Each binding pass reapplies
 * only what those bits cover. The setters set a bit, notify observers and request a rebind.
 * executeBindings then takes a snapshot of the flags and clears them under a lock, wires the click
 * listeners to the activity and forwards the activity to the included login buttons binding. It
 * also sets contentContainer visibility from mandatory. The constructor ends with invalidateAll so
 * that the first pass applies everything.
 */
package com.dradatro.android.login.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.percent.PercentRelativeLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradatro.android.databinding.BindingAdapters;
import com.dradatro.android.login.BR;
import com.dradatro.android.login.LoginActivity;
import com.dradatro.android.login.R;
import com.dradatro.android.ui.RevealColorView;
import com.dradatro.android.ui.components.button.RtButton;
import com.dradatro.android.ui.components.imageview.RtImageView;
import com.dradatro.android.ui.video.TextureVideoView;

@SuppressWarnings("all")
public class ActivityLoginBindingImpl extends ActivityLoginBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts    includes;

    @Nullable
    private static final SparseIntArray                     viewsWithIds;

    /**
     * Slot 1 of the 18 binding slots, the PercentRelativeLayout, holds the login_buttons include,
     * and that binding goes in slot 6. The views listed by id take slots 7 to 17. The remaining
     * slots 0 and 2 to 5 are found through view tags.
     */
    static
    {
        includes = new ViewDataBinding.IncludedLayouts(18);
        String[] names = {"login_buttons"};
        int[] ids = {R.layout.login_buttons};

        includes.layouts[1] = names;
        includes.indexes[1] = new int[]{6};
        includes.layoutIds[1] = ids;

        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.background_image, 7);
        viewsWithIds.put(R.id.background_video, 8);
        viewsWithIds.put(R.id.login_mandatory_title, 9);
        viewsWithIds.put(R.id.login_mandatory_description, 10);
        viewsWithIds.put(R.id.rt_login_button_container, 11);
        viewsWithIds.put(R.id.rt_login_have_an_account_container, 12);
        viewsWithIds.put(R.id.rt_login_remind_me_later_container, 13);
        viewsWithIds.put(R.id.logo, 14);
        viewsWithIds.put(R.id.reveal, 15);
        viewsWithIds.put(R.id.login_fragment_container, 16);
        viewsWithIds.put(R.id.progress, 17);
    }

    @NonNull
    private final FrameLayout                   rootLayout;

    /**
     * Created on first use in executeBindings and reused on later passes; only its activity
     * reference is updated.
     */
    private OnClickListenerImpl                 remindClickListener;

    private OnClickListenerImpl1                loginClickListener;

    @NonNull
    private final PercentRelativeLayout         percentLayout;

    // dirty flags: 0x2 activity, 0x4 mandatory, 0x8 invalidate all
    private long                                dirtyFlags = -1L;

    /**
     * Assigns 8 rather than ORing it in, and 8 satisfies both masks in executeBindings (0xa and
     * 0xc). The included binding is invalidated as well.
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 8L;
        }
        loginButtons.invalidateAll();
        requestRebind();
    }

    /**
     * A binding is pending if any flag bit is set here or in the included login buttons binding.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (loginButtons.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Returns false for a variable id this layout does not declare, so the caller can tell it was
     * ignored. A null value for mandatory throws when it is unboxed to boolean.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.activity == variableId) {
            setActivity((LoginActivity) variable);
        }
        else if (BR.mandatory == variableId) {
            setMandatory((boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public ActivityLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and fills an 18-slot array using the include and id
        // tables above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, includes, viewsWithIds));
    }

    private ActivityLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (RtImageView) bindings[7],
                (TextureVideoView) bindings[8],
                (LoginButtonsBinding) bindings[6],
                (FrameLayout) bindings[16],
                (LinearLayout) bindings[2],
                (TextView) bindings[10],
                (TextView) bindings[9],
                (ImageView) bindings[14],
                (FrameLayout) bindings[17],
                (RtButton) bindings[4],
                (RevealColorView) bindings[15],
                (RtButton) bindings[3],
                (RtButton) bindings[5],
                (FrameLayout) bindings[11],
                (LinearLayout) bindings[12],
                (RelativeLayout) bindings[13]);
        // Clears the tags that mapBindings used to locate these views, so the tags are not left on
        // them.
        contentContainer.setTag(null);
        rootLayout = (FrameLayout) bindings[0];
        rootLayout.setTag(null);
        percentLayout = (PercentRelativeLayout) bindings[1];
        percentLayout.setTag(null);
        remindMeLaterButton.setTag(null);
        loginButton.setTag(null);
        secondaryLoginButton.setTag(null);
        // Stores this binding on the root view under the data binding tag id, so it can be found
        // again from that view.
        root.setTag(com.android.databinding.library.R.id.dataBinding, this);
        // Sets dirtyFlags to 8, so the first executeBindings applies every binding.
        invalidateAll();
    }

    @Override
    public final void setActivity(@Nullable LoginActivity Activity) {
        // The value is stored before the flag is raised, so the pass started by requestRebind
        // reads the new activity.
        this.activity = Activity;
        synchronized(this) {
            // The bit is ORed in, so a pending mandatory change in the same pass is kept.
            dirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }

    @Override
    public final void setMandatory(boolean Mandatory) {
        this.mandatory = Mandatory;
        synchronized(this) {
            dirtyFlags |= 4;
        }
        notifyPropertyChanged(BR.mandatory);
        super.requestRebind();
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setter that runs during this pass sets a new
        // bit for a later pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LoginActivity activity = this.activity;
        OnClickListenerImpl remindClickListenerAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 loginClickListenerAndroidViewViewOnClickListener = null;
        boolean mandatory = this.mandatory;

        // 0xa is activity (2) or invalidate-all (8). For example, after setMandatory alone the
        // flags are 4, so the listeners are left as they are.
        if ((dirtyFlags & 0xaL) != 0) {
                // With a null activity both local listener variables stay null, and the buttons
                // below lose their listeners.
                if (activity != null) {
                    // read activity::onRemindMeLaterClicked
                    if (this.remindClickListener == null) {
                        this.remindClickListener = new OnClickListenerImpl();
                    }
                    this.remindClickListener.activity = activity;

                    // read activity::onLoginClicked
                    if (this.loginClickListener == null) {
                        this.loginClickListener = new OnClickListenerImpl1();
                    }
                    this.loginClickListener.activity = activity;
                    remindClickListenerAndroidViewViewOnClickListener = this.remindClickListener;
                    loginClickListenerAndroidViewViewOnClickListener = this.loginClickListener;
                }
        }

        if ((dirtyFlags & 0xaL) != 0) {
            this.loginButtons.setActivity(activity);
            this.remindMeLaterButton.setOnClickListener(remindClickListenerAndroidViewViewOnClickListener);
            this.loginButton.setOnClickListener(loginClickListenerAndroidViewViewOnClickListener);
            // The primary and secondary login buttons share one listener, and both call
            // onLoginClicked.
            this.secondaryLoginButton.setOnClickListener(loginClickListenerAndroidViewViewOnClickListener);
        }
        // 0xc is mandatory (4) or invalidate-all (8). A setActivity call alone (flags 2) skips the
        // visibility update.
        if ((dirtyFlags & 0xcL) != 0) {
            BindingAdapters.bindVisibility(this.contentContainer, mandatory);
        }
        // Runs the included binding's pending work in this same pass, after its activity was set
        // above.
        executeBindingsOn(loginButtons);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * A mutable field, so one listener instance can be reused when the activity changes.
         */
        LoginActivity activity;

        @Override
        public void onClick(View arg0) {
            activity.onRemindMeLaterClicked(arg0);
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        LoginActivity activity;

        @Override
        public void onClick(View arg0) {
            activity.onLoginClicked(arg0);
        }
    }
}
