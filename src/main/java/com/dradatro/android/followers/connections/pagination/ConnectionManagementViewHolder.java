/*
 * Paged-list row for one social user. bind takes a SocialUserStateUi and shows the avatar, the
 * display name and an optional status label, then arranges the button area from the state's button
 * shape. Each shape either hides the button parent or sets the visibility of all three buttons
 * itself. Clicks leave through three callbacks passed at construction: the row reports the user,
 * and the buttons report the position and the user. View lookups go through findCachedView, which
 * caches each id's view on first use.
 */
package com.dradatro.android.followers.connections.pagination;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dradatro.android.followers.R;
import com.dradatro.android.followers.connectionstate.ConnectionButtonsState;
import com.dradatro.android.followers.connectionstate.ConnectionLabelsState;
import com.dradatro.android.followers.connectionstate.ui.SocialUserStateUi;
import com.dradatro.android.followers.data.SocialUser;
import com.dradatro.android.followers.ui.pagination.PaginationViewHolder;
import com.dradatro.android.imageloader.ImageBuilder;
import com.dradatro.android.imageloader.transformation.CircleCrop;
import com.dradatro.android.ui.components.button.ButtonType;
import com.dradatro.android.ui.components.button.RtButton;
import com.dradatro.android.ui.loadingimageview.LoadingImageView;

import java.util.HashMap;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ConnectionManagementViewHolder extends PaginationViewHolder {
    /**
     * Lazily created map from view id to view, shared by every findCachedView call on this holder.
     */
    public HashMap _$_findViewCache;
    /**
     * Receives the user when the row itself is clicked.
     */
    public final Function1<SocialUser, Unit> onItemClick;
    /**
     * Receives the position and user from both the single action button and the circular primary
     * button.
     */
    public final Function2<Integer, SocialUser, Unit> onActionClick;
    /**
     * Receives the position and user from the circular secondary button.
     */
    public final Function2<Integer, SocialUser, Unit> onSecondaryActionClick;

    public ConnectionManagementViewHolder(ViewGroup viewGroup, Function1<? super SocialUser, Unit> function1,
            Function2<? super Integer, ? super SocialUser, Unit> function2,
            Function2<? super Integer, ? super SocialUser, Unit> function22) {
        // The row is inflated from list_item_social_user without being attached to the parent.
        super(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_social_user, viewGroup, false));
        // The casts narrow the wildcard function types to the exact types stored in the fields.
        this.onItemClick = (Function1<SocialUser, Unit>) function1;
        this.onActionClick = (Function2<Integer, SocialUser, Unit>) function2;
        this.onSecondaryActionClick = (Function2<Integer, SocialUser, Unit>) function22;
    }

    @Override
    public void bind(int i, Object obj) {
        // obj must be a SocialUserStateUi; anything else fails here with a ClassCastException.
        SocialUserStateUi socialUserStateUi = (SocialUserStateUi) obj;
        // Fresh click listeners are built on every bind, here for the row and after the button
        // setup for all three buttons, even hidden ones. This way clicks report this bind's user
        // and position rather than those of an earlier bind.
        SocialUser socialUser = socialUserStateUi.user;
        ((ConstraintLayout) findCachedView(R.id.itemParent)).setOnClickListener(new ConnectionManagementViewHolder$bind$$inlined$let$lambda$1(socialUser, this, socialUserStateUi, i));
        // The avatar is loaded with a circle crop and a placeholder image; avatarUrl is handed to
        // setImageUrl as it is.
        LoadingImageView loadingImageView = (LoadingImageView) findCachedView(R.id.itemAvatar);
        Context context = this.view.getContext();
        ImageBuilder imageBuilder = new ImageBuilder(context);
        imageBuilder.setImageUrl(socialUser.avatarUrl);
        imageBuilder.transformations.add(new CircleCrop());
        imageBuilder.placeholderRes = R.drawable.img_user_placeholder;
        loadingImageView.loadImage(imageBuilder);
        ((TextView) findCachedView(R.id.itemName)).setText(socialUser.getDisplayName());
        ConnectionLabelsState.LabelState labelState = socialUserStateUi.labelState;
        TextView textView = (TextView) findCachedView(R.id.itemLabel);
        // The label text is chosen by ordinal: 0 gives the follower-request-sent text, 1 the
        // follow-request-accepted text and 2 an empty string. Any other ordinal throws
        // NoWhenBranchMatchedException.
        int ordinal = labelState.ordinal();
        boolean labelEmpty = true;
        String string;
        if (ordinal != 0) {
            if (ordinal == 1) {
                Context context2 = textView.getContext();
                string = context2.getString(R.string.followers_connection_management_follow_request_accepted);
            } else if (ordinal == 2) {
                string = "";
            } else {
                throw new NoWhenBranchMatchedException();
            }
        } else {
            Context context3 = textView.getContext();
            string = context3.getString(R.string.followers_connection_management_follower_request_sent);
        }
        // An empty string hides the label with GONE, so it takes no space; any other string makes
        // the label visible with that text. Example: ordinal 2 gives "" and the label is gone.
        if (string.length() != 0) {
            labelEmpty = false;
        }
        if (labelEmpty) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(string);
        }
        // One of the three state shapes is expected; any other subtype throws.
        ConnectionButtonsState.UiState uiState = socialUserStateUi.buttonsState;
        if (uiState instanceof ConnectionButtonsState.UiState.OneButton) {
            ConnectionButtonsState.UiState.OneButton oneButton = (ConnectionButtonsState.UiState.OneButton) uiState;
            LinearLayout linearLayout = (LinearLayout) findCachedView(R.id.buttonParent);
            // The parent is made visible again because a NoButton bind may have hidden it earlier.
            linearLayout.setVisibility(View.VISIBLE);
            RtButton rtButton = (RtButton) findCachedView(R.id.socialActionButton);
            // Progress is switched off before text, type and enabled state are applied; the
            // state's own progress flag is set at the end.
            rtButton.setShowProgress(false);
            rtButton.setVisibility(View.VISIBLE);
            ConnectionButtonsState.ButtonType buttonType = oneButton.type;
            RtButton rtButton2 = (RtButton) rtButton.findViewById(R.id.socialActionButton);
            Context context4 = rtButton2.getContext();
            // Button text by ordinal: 0 follow, 1 follow back, 2 requested, 3 following. The
            // follow text is the default, which covers 0; other ordinals throw.
            int ordinal2 = buttonType.ordinal();
            int buttonTextRes = R.string.followers_connection_state_action_follow;
            if (ordinal2 != 0) {
                if (ordinal2 == 1) {
                    buttonTextRes = R.string.followers_connection_state_action_follow_back;
                } else if (ordinal2 == 2) {
                    buttonTextRes = R.string.followers_connection_state_requested;
                } else if (ordinal2 == 3) {
                    buttonTextRes = R.string.followers_connection_state_following;
                } else {
                    throw new NoWhenBranchMatchedException();
                }
            }
            String string2 = context4.getString(buttonTextRes);
            rtButton.setText(string2);
            // Style ordinal 0 gives PRIMARY and 1 gives SECONDARY; anything else throws.
            int ordinal3 = oneButton.style.ordinal();
            ButtonType buttonType2 = ButtonType.PRIMARY;
            if (ordinal3 != 0) {
                if (ordinal3 == 1) {
                    buttonType2 = ButtonType.SECONDARY;
                } else {
                    throw new NoWhenBranchMatchedException();
                }
            }
            rtButton.setType(buttonType2);
            rtButton.setEnabled(oneButton.enabled);
            rtButton.setShowProgress(oneButton.showProgress);
            // Both circular buttons are hidden, so only the single action button shows in this
            // shape.
            RtButton rtButton3 = (RtButton) findCachedView(R.id.circularPrimaryButton);
            rtButton3.setVisibility(View.GONE);
            RtButton rtButton4 = (RtButton) findCachedView(R.id.circularSecondaryButton);
            rtButton4.setVisibility(View.GONE);
        } else if (uiState instanceof ConnectionButtonsState.UiState.AcceptDeclineButtons) {
            ConnectionButtonsState.UiState.AcceptDeclineButtons acceptDeclineButtons = (ConnectionButtonsState.UiState.AcceptDeclineButtons) uiState;
            LinearLayout linearLayout2 = (LinearLayout) findCachedView(R.id.buttonParent);
            linearLayout2.setVisibility(View.VISIBLE);
            RtButton rtButton5 = (RtButton) findCachedView(R.id.circularPrimaryButton);
            rtButton5.setShowProgress(false);
            rtButton5.setVisibility(View.VISIBLE);
            // Both buttons are disabled while either request runs. Example: with acceptInProgress
            // true and declineInProgress false, the accept button is disabled with no icon and
            // progress shown, and the decline button is disabled with its close icon and no
            // progress.
            rtButton5.setEnabled(!acceptDeclineButtons.acceptInProgress && !acceptDeclineButtons.declineInProgress);
            if (acceptDeclineButtons.acceptInProgress) {
                // While accept runs, the checkmark icon is removed and the progress indicator is
                // shown instead.
                rtButton5.setIcon(null);
            } else {
                rtButton5.setIcon(Integer.valueOf(R.drawable.ic_checkmark));
            }
            rtButton5.setShowProgress(acceptDeclineButtons.acceptInProgress);
            RtButton rtButton6 = (RtButton) findCachedView(R.id.circularSecondaryButton);
            rtButton6.setShowProgress(false);
            rtButton6.setVisibility(View.VISIBLE);
            boolean acceptInProgress = acceptDeclineButtons.acceptInProgress;
            boolean anyInProgress = acceptInProgress || acceptDeclineButtons.declineInProgress;
            rtButton6.setEnabled(!anyInProgress);
            if (acceptDeclineButtons.declineInProgress) {
                rtButton6.setIcon(null);
            } else {
                rtButton6.setIcon(Integer.valueOf(R.drawable.ic_close_x));
            }
            rtButton6.setShowProgress(acceptDeclineButtons.declineInProgress);
            // The single action button is hidden, so only the accept and decline pair shows.
            RtButton rtButton7 = (RtButton) findCachedView(R.id.socialActionButton);
            rtButton7.setVisibility(View.GONE);
        } else if (uiState instanceof ConnectionButtonsState.UiState.NoButton) {
            // Only the parent is hidden; the child buttons keep their last visibility, which the
            // other two branches set again.
            LinearLayout linearLayout3 = (LinearLayout) findCachedView(R.id.buttonParent);
            linearLayout3.setVisibility(View.GONE);
        } else {
            throw new NoWhenBranchMatchedException();
        }
        ((RtButton) findCachedView(R.id.socialActionButton)).setOnClickListener(new ConnectionManagementViewHolder$bind$$inlined$let$lambda$2(socialUser, this, socialUserStateUi, i));
        ((RtButton) findCachedView(R.id.circularPrimaryButton)).setOnClickListener(new ConnectionManagementViewHolder$bind$$inlined$let$lambda$3(socialUser, this, socialUserStateUi, i));
        ((RtButton) findCachedView(R.id.circularSecondaryButton)).setOnClickListener(new ConnectionManagementViewHolder$bind$$inlined$let$lambda$4(socialUser, this, socialUserStateUi, i));
    }

    /**
     * Finds a view in this holder's row and caches it by id; returns null without caching when the
     * holder has no view. A null from findViewById is stored, but because the map then gives null
     * back, the lookup runs again on the next call.
     */
    public View findCachedView(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = this.view;
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }
}
