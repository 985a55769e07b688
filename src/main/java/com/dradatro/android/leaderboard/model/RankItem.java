package com.dradatro.android.leaderboard.model;

/**
 * This data class defines the properties of a leaderboard item.
 */
public class RankItem extends BaseListItem implements SimpleRankItem {
    /** The unique identifier of the leaderboard item. */
    public final String id;
    /** The text to display for this leaderboard item. */
    public final String text;
    /** The image URL to display for this leaderboard item. */
    public final String imageUrl;
    /**
     * Placeholder image resource for this leaderboard item.
     *
     * @see SimpleRankItem
     * @see #getImagePlaceholder()
     */
    public final int imagePlaceholder;
    /** The text to display as formatted score on the leaderboard item. */
    public String formattedScore;
    /** Defines an optional reference ID for this leaderboard item. */
    public final String referenceId;
    /** The rank number of this leaderboard item. */
    public long rank;
    /** The raw score number of this leaderboard item. */
    public final long score;

    /**
     * Every value is stored as given, without checks. Only rank and formattedScore can change
     * afterwards.
     */
    public RankItem(String id, String text, String imageUrl, String referenceId, long rank, long score, String formattedScore, int imagePlaceholder) {
        this.id = id;
        this.text = text;
        this.imageUrl = imageUrl;
        this.referenceId = referenceId;
        this.rank = rank;
        this.score = score;
        this.formattedScore = formattedScore;
        this.imagePlaceholder = imagePlaceholder;
    }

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

    /**
     * This is the only change SimpleRankItem exposes. The score text can be set after
     * construction, independent of rank and score.
     */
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
}
