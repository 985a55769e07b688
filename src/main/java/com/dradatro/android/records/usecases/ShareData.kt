/*
 * Holds what is needed to share one record: its title, achievement date, value, sport type, badge
 * and tags, plus an entryPoint that is always "record_details". The constructor strings are stored
 * in private fields, and the public read-only properties return those fields. equals, hashCode and
 * toString are written by hand over the same seven values in the same order, so instances with
 * equal values compare equal and hash alike.
 */
package com.dradatro.android.records.usecases

class ShareData(title: String,
                achievementDate: String,
                value: String,
                sportType: String,
                val badge: Int,
                val tags: List<String>) {

    val title: String
        get() = mTitle
    /**
     * Every instance holds this same constant, so comparing it in equals never tells two instances
     * apart, though it still feeds the hash.
     */
    val entryPoint = "record_details"
    val achievementDate: String
        get() = mAchievementDate
    val value: String
        get() = mValue
    val sportType: String
        get() = mSportType

    private val mTitle: String = title
    private val mAchievementDate: String
    private val mValue: String
    private val mSportType: String

    /**
     * The three fields have no initializer, so each must be assigned exactly once here; init runs
     * after mTitle's initializer because it follows it in declaration order.
     */
    init {
        this.mAchievementDate = achievementDate
        this.mValue = value
        this.mSportType = sportType
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShareData) return false

        if (mTitle != other.mTitle) return false
        if (entryPoint != other.entryPoint) return false
        if (mAchievementDate != other.mAchievementDate) return false
        if (mValue != other.mValue) return false
        if (mSportType != other.mSportType) return false
        if (badge != other.badge) return false
        // List equality compares element by element in order, so the same tags in another order
        // make the instances unequal.
        if (tags != other.tags) return false

        return true
    }

    /**
     * This must combine the same fields that equals compares, so that equal instances always get
     * equal hashes; adding a field to one means adding it to the other.
     */
    override fun hashCode(): Int {
        var result = mTitle.hashCode()
        result = 31 * result + (entryPoint.hashCode())
        result = 31 * result + (mAchievementDate.hashCode())
        result = 31 * result + (mValue.hashCode())
        result = 31 * result + (mSportType.hashCode())
        result = 31 * result + (badge)
        result = 31 * result + (tags.hashCode())
        return result
    }

    override fun toString(): String {
        return StringBuilder().apply {
            append("ShareData(title=")
            append(this@ShareData.mTitle)
            append(", entryPoint=")
            append(this@ShareData.entryPoint)
            append(", achievementDate=")
            append(this@ShareData.mAchievementDate)
            append(", value=")
            append(this@ShareData.mValue)
            append(", sportType=")
            append(this@ShareData.mSportType)
            append(", badge=")
            append(this@ShareData.badge)
            append(", tags=")
            append(this@ShareData.tags)
            append(')')
        }.toString()
    }
}
