/*
 * Binds one connection suggestion row. databind stores the item, sets up the action button from
 * its connection state, loads the avatar, fills in name and reason, and installs the click
 * listeners. Each user action becomes a SuggestionItemUiElement posted to uiEvents: Card for the
 * row, DismissButton for the close icon, MainButton for the action button. Clicks report nothing
 * until databind has run, because the listeners are only set there.
 */
package com.dradatro.android.followers.discovery.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradatro.android.followers.R;
import com.dradatro.android.followers.connectionstate.ConnectionButtonsState;
import com.dradatro.android.followers.discovery.view.viewholders.ConnectionDiscoveryBaseViewHolder;
import com.dradatro.android.imageloader.ImageBuilder;
import com.dradatro.android.imageloader.transformation.CircleCrop;
import com.dradatro.android.ui.components.button.ButtonType;
import com.dradatro.android.ui.components.button.RtButton;
import com.dradatro.android.ui.loadingimageview.LoadingImageView;
import com.dradatro.android.util.lifecycle.SingleLiveEvent;

import kotlin.NoWhenBranchMatchedException;

public final class ConnectionDiscoveryViewHolder extends ConnectionDiscoveryBaseViewHolder {

    /**
     * Single output of the holder; all three click listeners post into it.
     */
    public final SingleLiveEvent<SuggestionItemUiElement> uiEvents = new SingleLiveEvent<>();

    public final RtButton connectionStateButton;
    public final LoadingImageView avatar;
    public final TextView fullName;
    public final TextView suggestionReason;
    public final ImageView closeButton;
    /**
     * Set on each databind. The action button's listener reads this field at click time, so it
     * posts whichever item was bound most recently.
     */
    public ItemContent.ConnectionSuggestionItem item;

    public ConnectionDiscoveryViewHolder(View view) {
        super(view);
        this.connectionStateButton = view.findViewById(R.id.connectionStateButton);
        this.avatar = view.findViewById(R.id.avatar);
        this.fullName = view.findViewById(R.id.fullName);
        this.suggestionReason = view.findViewById(R.id.suggestionReason);
        this.closeButton = view.findViewById(R.id.buttonClose);
    }

    @Override
    public void databind(ItemContent itemContent) {
        // The cast throws ClassCastException for any other ItemContent type, so only
        // ConnectionSuggestionItem entries may be bound here.
        final ItemContent.ConnectionSuggestionItem connectionSuggestionItem = (ItemContent.ConnectionSuggestionItem) itemContent;
        item = connectionSuggestionItem;
        RtButton rtButton;
        // Only a OneButton state shows the button; every other state hides it.
        if (item.getConnectionState() instanceof ConnectionButtonsState.UiState.OneButton) {
            rtButton = this.connectionStateButton;
            // Progress is cleared first so a recycled button does not keep a spinner from a
            // previous row; it is set again from the state below.
            rtButton.setShowProgress(false);
            rtButton.setVisibility(View.VISIBLE);
            ConnectionButtonsState.UiState uiState = connectionSuggestionItem.getConnectionState();
            ConnectionButtonsState.UiState.OneButton oneButton = (ConnectionButtonsState.UiState.OneButton) uiState;
            ConnectionButtonsState.ButtonType buttonType = oneButton.buttonType;
            Context context = rtButton.getContext();
            String buttonText;
            // Chooses the label by the enum's ordinal: 0 gives the follow label, 2 the requested
            // label, and any other ordinal (e.g. 1) leaves buttonText null.
            switch (buttonType.ordinal()) {
                case 0:
                    buttonText = context.getString(R.string.followers_connection_state_action_follow);
                    break;
                case 2:
                    buttonText = context.getString(R.string.followers_connection_management_requested);
                    break;
                default:
                    buttonText = null;
                    break;
            }
            rtButton.setText(buttonText);
            // Style ordinal 0 maps to PRIMARY and 1 to SECONDARY. Any further ordinal throws
            // NoWhenBranchMatchedException, so a new style needs a branch here.
            int ordinal = oneButton.buttonStyle.ordinal();
            if (ordinal != 0) {
                if (ordinal != 1) {
                    throw new NoWhenBranchMatchedException();
                }
                rtButton.setType(ButtonType.SECONDARY);
            } else {
                rtButton.setType(ButtonType.PRIMARY);
            }
            rtButton.setEnabled(oneButton.enabled);
            rtButton.setShowProgress(oneButton.showProgress);
        } else {
            rtButton = this.connectionStateButton;
            // GONE also removes the button from layout, so the row reserves no space for it.
            rtButton.setVisibility(View.GONE);
        }
        final LoadingImageView loadingImageView = this.avatar;
        // A fresh builder is made on each bind. The placeholder shows while the image loads and
        // again on error, and CircleCrop makes the avatar round.
        ImageBuilder imageBuilder = new ImageBuilder(loadingImageView.getContext());
        imageBuilder.placeholderResId = R.drawable.img_user_placeholder;
        imageBuilder.setImageUrl(connectionSuggestionItem.getAvatarUrl());
        imageBuilder.errorResId = R.drawable.img_user_placeholder;
        imageBuilder.transformations.add(new CircleCrop());
        loadingImageView.loadImage(imageBuilder);
        this.fullName.setText(connectionSuggestionItem.getFullName());
        this.suggestionReason.setText(connectionSuggestionItem.getSuggestionReason());
        // The close icon shows only for dismissable items.
        this.closeButton.setVisibility(connectionSuggestionItem.getCanDismiss() ? View.VISIBLE : View.GONE);
        // Listeners are replaced on every bind, so a recycled row posts the suggestionUserGuid of
        // the item bound last.
        this.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ConnectionDiscoveryViewHolder.this.uiEvents.postValue(new SuggestionItemUiElement.Card(connectionSuggestionItem.getSuggestionUserGuid()));
            }
        });
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ConnectionDiscoveryViewHolder.this.uiEvents.postValue(new SuggestionItemUiElement.DismissButton(connectionSuggestionItem.getSuggestionUserGuid()));
            }
        });
        this.connectionStateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Unlike the two listeners above, which post the GUID captured in this bind, this
                // one reads the item field when clicked.
                ConnectionDiscoveryViewHolder.this.uiEvents.postValue(new SuggestionItemUiElement.MainButton(item));
            }
        });
    }
}
