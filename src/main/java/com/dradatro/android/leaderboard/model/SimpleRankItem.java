package com.dradatro.android.leaderboard.model;

/** Interface to have the list adapter data interface also for the leaderboard feature. */
public interface SimpleRankItem {
    /** Returns the unique identifier of the leaderboard item. */
    String getId();

    /**
     * Returns the text to display for this leaderboard item.
     *
     * @see #getFormattedScore()
     * @see #setFormattedScore(String)
     */
    String getText();

    /** Returns the image URL to display for this leaderboard item. */
    String getImageUrl();

    /**
     * Returns a resource for some placeholder image.
     *
     * @see #getId()
     * @see #getText()
     * @see #getImageUrl()
     */
    int getImagePlaceholder();

    /** Returns the text to display as formatted score on the leaderboard item.
     *
     * @see #setFormattedScore(String)
     */
    String getFormattedScore();

    /** Set the text to display as formatted score on the leaderboard item.
     *
     * @see #getFormattedScore()
     */
    void setFormattedScore(String formattedScore);

    /** Returns an optional reference ID for this leaderboard item. */
    String getReferenceId();

    /**
     * Returns the rank number of this leaderboard item.
     *
     * @see #setFormattedScore(String)
     * @see #getScore()
     */
    long getRank();

    /**
     * Returns the raw score number of this leaderboard item.
     *
     * @see #setFormattedScore(String)
     * @see #getRank()
     */
    long getScore();
}
