/*
 * Carries everything the badge UI shows for one achievement as an immutable value that can pass
 * through a Parcel. writeToParcel writes all 19 fields in declaration order, and
 * Creator.createFromParcel reads them back in that same order, so the two must change together.
 * equals, hashCode and toString are written out by hand over the same 19 fields.
 */
package com.dradatro.android.achievements.feature.badges

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.dradatro.android.achievements.config.data.AchievementsUserData
import com.dradatro.android.achievements.domain.Achievement
import com.dradatro.android.achievements.domain.AchievementMetric

data class AchievementUiModel(val achievement: Achievement, val userData: AchievementsUserData, val eventId: String, val title: String, val individualTitle: String, val showIndividualTitle: Boolean, val badgeUrl: String?, val date: String, val titleType: String, val showTitleType: Boolean, val target: String, val showTarget: Boolean, val activityId: String?, val userProgressValue: CharSequence, val shareTags: List<String>, val isDistanceEvent: Boolean, val showShareButton: Boolean, val showCheckActivityButton: Boolean, val metric: AchievementMetric) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AchievementUiModel> = Creator()
    }

    class Creator : Parcelable.Creator<AchievementUiModel> {
        /**
         * Each read must match the corresponding write in writeToParcel. Non-null String fields
         * are asserted with !! and throw if the parcel held null, while badgeUrl and activityId
         * stay nullable. Booleans are stored as ints, and any nonzero value reads as true. The
         * Achievement is resolved with this class's class loader so that its concrete subclass can
         * be recreated.
         */
        override fun createFromParcel(parcel: Parcel): AchievementUiModel {
            return AchievementUiModel(parcel.readParcelable<Achievement>(AchievementUiModel::class.java.classLoader)!!, AchievementsUserData.CREATOR.createFromParcel(parcel), parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readInt() != 0, parcel.readString(), parcel.readString()!!, parcel.readString()!!, parcel.readInt() != 0, parcel.readString()!!, parcel.readInt() != 0, parcel.readString(), TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel), parcel.createStringArrayList()!!, parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0, AchievementMetric.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<AchievementUiModel?> {
            // Returns an array of nulls of the requested size, as Parcelable.Creator requires.
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        // No field holds a file descriptor, so no special content flags are reported.
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is AchievementUiModel) {
            return false
        }
        // A single differing field, including userProgressValue or the nullable badgeUrl and
        // activityId, makes two models unequal.
        if (achievement != other.achievement || userData != other.userData || eventId != other.eventId || title != other.title || individualTitle != other.individualTitle || showIndividualTitle != other.showIndividualTitle || badgeUrl != other.badgeUrl || date != other.date || titleType != other.titleType || showTitleType != other.showTitleType || target != other.target || showTarget != other.showTarget || activityId != other.activityId || userProgressValue != other.userProgressValue || shareTags != other.shareTags || isDistanceEvent != other.isDistanceEvent || showShareButton != other.showShareButton || showCheckActivityButton != other.showCheckActivityButton || metric != other.metric) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Combines the same fields that equals compares, multiplying by 31 at each step. Booleans
        // add 1 or 0 and null fields add 0, so equal models always hash alike.
        var result = achievement.hashCode()
        result = result * 31 + userData.hashCode()
        result = result * 31 + eventId.hashCode()
        result = result * 31 + title.hashCode()
        result = result * 31 + individualTitle.hashCode()
        result = result * 31 + (if (showIndividualTitle) 1 else 0)
        result = result * 31 + (badgeUrl?.hashCode() ?: 0)
        result = result * 31 + date.hashCode()
        result = result * 31 + titleType.hashCode()
        result = result * 31 + (if (showTitleType) 1 else 0)
        result = result * 31 + target.hashCode()
        result = result * 31 + (if (showTarget) 1 else 0)
        result = result * 31 + (activityId?.hashCode() ?: 0)
        result = result * 31 + userProgressValue.hashCode()
        result = result * 31 + shareTags.hashCode()
        result = result * 31 + (if (isDistanceEvent) 1 else 0)
        result = result * 31 + (if (showShareButton) 1 else 0)
        result = result * 31 + (if (showCheckActivityButton) 1 else 0)
        result = result * 31 + metric.hashCode()
        return result
    }

    override fun toString(): String {
        // Lists every field by name in declaration order, with null fields printed as null.
        return "AchievementUiModel(achievement=" + achievement + ", userData=" + userData + ", eventId=" + eventId + ", title=" + title + ", individualTitle=" + individualTitle + ", showIndividualTitle=" + showIndividualTitle + ", badgeUrl=" + badgeUrl + ", date=" + date + ", titleType=" + titleType + ", showTitleType=" + showTitleType + ", target=" + target + ", showTarget=" + showTarget + ", activityId=" + activityId + ", userProgressValue=" + userProgressValue + ", shareTags=" + shareTags + ", isDistanceEvent=" + isDistanceEvent + ", showShareButton=" + showShareButton + ", showCheckActivityButton=" + showCheckActivityButton + ", metric=" + metric + ")"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // writeParcelable records the Achievement's class along with its data, which
        // readParcelable needs to rebuild the right subtype.
        out.writeParcelable(achievement, flags)
        // userData and metric are written without a class marker, so createFromParcel reads them
        // directly through their own CREATOR.
        userData.writeToParcel(out, flags)
        out.writeString(eventId)
        out.writeString(title)
        out.writeString(individualTitle)
        out.writeInt(if (showIndividualTitle) 1 else 0)
        out.writeString(badgeUrl)
        out.writeString(date)
        out.writeString(titleType)
        out.writeInt(if (showTitleType) 1 else 0)
        out.writeString(target)
        out.writeInt(if (showTarget) 1 else 0)
        out.writeString(activityId)
        // Writes the progress text as a CharSequence so that supported styling spans can be
        // restored by CHAR_SEQUENCE_CREATOR.
        TextUtils.writeToParcel(userProgressValue, out, flags)
        out.writeStringList(shareTags)
        out.writeInt(if (isDistanceEvent) 1 else 0)
        out.writeInt(if (showShareButton) 1 else 0)
        out.writeInt(if (showCheckActivityButton) 1 else 0)
        metric.writeToParcel(out, flags)
    }
}
