/*
 * Keeps a mood sample's feeling in its string form and converts to and from FeelingType at the
 * accessors.
 */
package com.dradatro.android.network.sample.legacy.data.moodsample;

import com.dradatro.android.network.sample.legacy.data.base.SampleAttributes;

public class MoodAttributes extends SampleAttributes
{
    /**
     * Holds the enum's string rather than the enum, so getFeeling returns null when this text
     * matches no constant.
     */
    private String feeling;

    public MoodAttributes()
    {

    }

    //region Getters/Setters
    public FeelingType getFeeling()
    {
        if (feeling == null)
        {
            return null;
        }

        return FeelingType.parse(feeling);
    }

    public void setFeeling(FeelingType feeling)
    {
        if (feeling == null)
        {
            this.feeling = null;
        }
        else
        {
            this.feeling = feeling.getFeeling();
        }
    }
    //endregion

    //region Helper
    @Override
    public String toString()
    {
        return "MoodAttributes [feeling=" + feeling + "]";
    }
    //endregion
}
