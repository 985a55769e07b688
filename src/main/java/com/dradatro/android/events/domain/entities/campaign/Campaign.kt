/*
 * Holds the text, link and optional image URL of one campaign as an immutable value that can be
 * compared by content and passed through an Android Parcel. writeToParcel writes the five fields
 * in constructor order, and CREATOR reads them back in that same order to rebuild an equal
 * instance. Only campaignImageUrl may be null.
 */
package com.dradatro.android.events.domain.entities.campaign

import android.os.Parcel
import android.os.Parcelable

public class Campaign public constructor(title: String, description: String, buttonLabel: String, website: String, campaignImageUrl: String?):
        Parcelable {
    public val title: String
    public val description: String
    public val buttonLabel: String
    public val website: String
    public val campaignImageUrl: String?

    init {
        this.title = title
        this.description = description
        this.buttonLabel = buttonLabel
        this.website = website
        this.campaignImageUrl = campaignImageUrl
    }

    /**
     * Two campaigns are equal only when all five fields match, so a null image URL and a non-null
     * one make them unequal even if the text is the same.
     */
    public override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is Campaign -> false
            title != other.title -> false
            description != other.description -> false
            buttonLabel != other.buttonLabel -> false
            website != other.website -> false
            campaignImageUrl != other.campaignImageUrl -> false
            else -> true
        }
    }

    /**
     * Uses the same five fields as equals, so equal campaigns always get equal hashes; a null
     * image URL contributes 0.
     */
    public override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + buttonLabel.hashCode()
        result = 31 * result + website.hashCode()
        result = 31 * result + (campaignImageUrl?.hashCode() ?: 0)
        return result
    }

    public override fun toString(): String =
            "Campaign(title=$title, description=$description, buttonLabel=$buttonLabel, website=$website, campaignImageUrl=$campaignImageUrl)"

    public override fun describeContents(): Int = 0

    /**
     * This write order is the wire format: CREATOR reads the strings back in this exact order, so
     * any change here must be made there too.
     */
    public override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(title)
            writeString(description)
            writeString(buttonLabel)
            writeString(website)
            writeString(campaignImageUrl)
        }
    }

    public companion object {
        @JvmField
        @Suppress("UNUSED")
        public val CREATOR: Parcelable.Creator<Campaign> = object : Parcelable.Creator<Campaign> {
            // The first four reads use !!, so a null in any of those positions throws
            // NullPointerException; only the fifth, the image URL, may come back null.
            override fun createFromParcel(`in`: Parcel): Campaign = Campaign(
                    `in`.readString()!!,
                    `in`.readString()!!,
                    `in`.readString()!!,
                    `in`.readString()!!,
                    `in`.readString(),
            )

            override fun newArray(size: Int): Array<Campaign?> = arrayOfNulls(size)
        }
    }
}
