/*
 * Holds typed references to a bottom sheet's views: an account list, two ConstraintLayout Group
 * helpers, avatar and close icons, two RtButtons, four TextViews and a progress bar. bind is the
 * checked way to build one. It looks up all thirteen children under the root in a fixed order and
 * constructs the binding only when every one is found. Otherwise it throws a NullPointerException
 * naming the first id that was not found. The public constructor stores whatever it is given, and
 * getRoot hands back the root typed as View.
 */
package com.dradatro.android.login.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatro.android.results.lite.R;

import com.dradatro.android.ui.components.button.RtButton;

public final class FragmentAdidasMobileSsoBottomSheetBinding implements ViewBinding {

    /**
     * Public, so callers can use it directly as a ConstraintLayout, while getRoot returns the same
     * object typed only as View.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView accountList;

    /**
     * A Group helper: visibility set on it applies to every view it references, so a set of views
     * can be shown or hidden together.
     */
    @NonNull
    public final Group singleAccountViewGroup;

    @NonNull
    public final ImageView avatarProfile;

    @NonNull
    public final ImageView avatarProfileAnimation;

    @NonNull
    public final AppCompatImageView closeIcon;

    @NonNull
    public final RtButton ctaContinue;

    @NonNull
    public final RtButton ctaOther;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView description;

    @NonNull
    public final ProgressBar loader;

    @NonNull
    public final TextView name;

    @NonNull
    public final Group animationViewGroup;

    @NonNull
    public final TextView email;

    public FragmentAdidasMobileSsoBottomSheetBinding(@NonNull ConstraintLayout rootView,
                                                      @NonNull RecyclerView accountList,
                                                      @NonNull Group singleAccountViewGroup,
                                                      @NonNull ImageView avatarProfile,
                                                      @NonNull ImageView avatarProfileAnimation,
                                                      @NonNull AppCompatImageView closeIcon,
                                                      @NonNull RtButton ctaContinue,
                                                      @NonNull RtButton ctaOther,
                                                      @NonNull TextView title,
                                                      @NonNull TextView description,
                                                      @NonNull ProgressBar loader,
                                                      @NonNull TextView name,
                                                      @NonNull Group animationViewGroup,
                                                      @NonNull TextView email) {
        this.rootView = rootView;
        this.accountList = accountList;
        this.singleAccountViewGroup = singleAccountViewGroup;
        this.avatarProfile = avatarProfile;
        this.avatarProfileAnimation = avatarProfileAnimation;
        this.closeIcon = closeIcon;
        this.ctaContinue = ctaContinue;
        this.ctaOther = ctaOther;
        this.title = title;
        this.description = description;
        this.loader = loader;
        this.name = name;
        this.animationViewGroup = animationViewGroup;
        this.email = email;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAdidasMobileSsoBottomSheetBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so the error after the block can name exactly
        // the view that failed.
        int id;
        // Every lookup that fails breaks out of this block, and the only way past it without an
        // exception is the return at its end.
        missingId: {
            // Lookups run in field order and stop at the first miss. For example, if title and
            // email are both absent, the block exits with id equal to R.id.title, and email is
            // never checked.
            id = R.id.accountList;
            // findChildViewById searches the root's descendants, not the root itself. Its generic
            // result is cast to RecyclerView here, so a view of another class under this id throws
            // ClassCastException instead of breaking.
            RecyclerView accountList = ViewBindings.findChildViewById(rootView, id);
            if (accountList == null) {
                break missingId;
            }

            id = R.id.singleAccountViewGroup;
            Group singleAccountViewGroup = ViewBindings.findChildViewById(rootView, id);
            if (singleAccountViewGroup == null) {
                break missingId;
            }

            id = R.id.avatarProfile;
            ImageView avatarProfile = ViewBindings.findChildViewById(rootView, id);
            if (avatarProfile == null) {
                break missingId;
            }

            id = R.id.avatarProfileAnimation;
            ImageView avatarProfileAnimation = ViewBindings.findChildViewById(rootView, id);
            if (avatarProfileAnimation == null) {
                break missingId;
            }

            id = R.id.closeIcon;
            AppCompatImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
            if (closeIcon == null) {
                break missingId;
            }

            id = R.id.ctaContinue;
            RtButton ctaContinue = ViewBindings.findChildViewById(rootView, id);
            if (ctaContinue == null) {
                break missingId;
            }

            id = R.id.ctaOther;
            RtButton ctaOther = ViewBindings.findChildViewById(rootView, id);
            if (ctaOther == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.loader;
            ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
            if (loader == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.animationViewGroup;
            Group animationViewGroup = ViewBindings.findChildViewById(rootView, id);
            if (animationViewGroup == null) {
                break missingId;
            }

            id = R.id.email;
            TextView email = ViewBindings.findChildViewById(rootView, id);
            if (email == null) {
                break missingId;
            }

            // Reached only when all thirteen lookups succeed; the root cast throws
            // ClassCastException if the layout root is not a ConstraintLayout.
            return new FragmentAdidasMobileSsoBottomSheetBinding((ConstraintLayout) rootView, accountList, singleAccountViewGroup, avatarProfile, avatarProfileAnimation, closeIcon, ctaContinue, ctaOther, title, description, loader, name, animationViewGroup, email);
        }
        // getResourceName turns the failed id into "package:type/entry" form; for a missing email
        // the message ends with ":id/email".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
