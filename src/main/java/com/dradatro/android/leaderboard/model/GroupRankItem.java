package com.dradatro.android.leaderboard.model;

import com.dradatro.android.leaderboard.R;

/**
 * This data class defines the properties of a leaderboard item for groups.
 */
public final class GroupRankItem extends RankItem {
    /** The unique identifier of the leaderboard item. */
    public final String id;
    /** The text to display for this leaderboard item. */
    public final String text;
    /** The text to display as formatted score on the leaderboard item. */
    public String formattedScore;
    /** The image URL to display for this leaderboard item. */
    public final String imageUrl;
    /** Placeholder image resource for this leaderboard item. */
    public final int imagePlaceholder;
    /** Defines an optional reference ID for this leaderboard item. */
    public final String referenceId;
    /** The rank number of this leaderboard item. */
    public long rank;
    /** The raw score number of this leaderboard item. */
    public final long score;

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public int getImagePlaceholder() {
        return imagePlaceholder;
    }

    @Override
    public String getFormattedScore() {
        return formattedScore;
    }

    @Override
    public void setFormattedScore(String formattedScore) {
        this.formattedScore = formattedScore;
    }

    @Override
    public String getReferenceId() {
        return referenceId;
    }

    @Override
    public long getRank() {
        return rank;
    }

    @Override
    public long getScore() {
        return score;
    }

    /**
     * Flag to indicate, if this item is highlighted.
     */
    public final boolean highlighted;

    // defaultsMask marks the arguments that take their default values
    public GroupRankItem(boolean highlighted, String id, String text, String imageUrl, String referenceId, long rank, long score, String formattedScore, int imagePlaceholder, int defaultsMask) {
        // Bit 256 in defaultsMask replaces imagePlaceholder with
        // R.drawable.placeholder_circle_grey. Here and below the score text starts as null until
        // setFormattedScore is called.
        super(id, text, imageUrl, referenceId, rank, score, null, (defaultsMask & 256) != 0 ? R.drawable.placeholder_circle_grey : imagePlaceholder);
        // Bit 1 in defaultsMask forces highlighted to false, whatever value was passed.
        if ((defaultsMask & 1) != 0) {
            highlighted = false;
        }
        this.highlighted = highlighted;
        // These fields shadow those of RankItem and the overridden getters read them, so both
        // copies must be set alike.
        this.id = id;
        this.text = text;
        this.imageUrl = imageUrl;
        this.referenceId = referenceId;
        this.rank = rank;
        this.score = score;
        this.formattedScore = null;
        this.imagePlaceholder = (defaultsMask & 256) != 0 ? R.drawable.placeholder_circle_grey : imagePlaceholder;
    }
}
