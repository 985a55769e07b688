/*
 * Holds a user's login or registration input in mutable fields and passes it between Android
 * components as a Parcelable. All validation is delegated to the LoginRegistrationValidator given
 * in the constructor, which toContext and isValid call with this object. equals and hashCode are
 * hand-written and cover the same user-entered fields. writeToParcel and Creator must stay in
 * step: each writes or reads the same values in the same order, as the matching numbered trailing
 * comments show.
 */
package com.dradatro.android.login.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.dradatro.android.constants.Gender
import com.dradatro.android.login.model.validation.LoginRegistrationValidator
import com.dradatro.android.login.registration.Password
import io.reactivex.Single

// TODO: evaluate how we can possibly get rid of android dependency inside the model
@Suppress("SERIALIZABLE_PROPERTY_TYPE")
data class LoginRegistrationData(
        var isRegistration: Boolean,
        var loginId: String,
        var password: Password? = null,
        var email: String? = null,
        var firstName: String? = null,
        var lastName: String? = null,
        var birthDateMs: Long? = null,
        var gender: Gender? = null,
        var avatarPath: String? = null,
        var weight: Float? = null,
        var height: Float? = null,
        var agbAccepted: Boolean? = null,
        var countryCode: String? = null,
        var connectedUserId: Int? = null,
        var connectedUserToken: String? = null,
        val googleAuthCode: String? = null,
        val googleClientId: String? = null,
        val preventAvatarUpload: Boolean = false,
        private val validator: LoginRegistrationValidator = LoginRegistrationValidator.Default()
) : Parcelable, LoginRegistrationValidator by validator {

    /**
     * The terms of service acceptance, under the name that the consent steps use.
     */
    var tosAccepted: Boolean?
        get() = agbAccepted
        set(value) {
            // tosAccepted has no storage of its own, so it is covered once, through agbAccepted,
            // in equality, hashing and parcel slot 12.
            agbAccepted = value
        }

    /**
     * Validates this data for the given context and hands it on.
     */
    fun toContext(context: Context): Single<LoginRegistrationData> = validate(context, this).map { this }

    /**
     * Runs the same delegated validation as toContext, but emits only the result's isValid flag
     * instead of the data itself.
     */
    fun isValid(context: Context): Single<Boolean> =
            validate(context, this).map { it.isValid }

    // googleAuthCode, googleClientId, preventAvatarUpload and validator are not part of equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares runtime classes. A null other fails here, because null?.javaClass is null and
        // never equals a class.
        if (javaClass != other?.javaClass) return false

        other as LoginRegistrationData

        // Only user-entered fields are compared, one by one, and the first mismatch returns false.
        if (isRegistration != other.isRegistration) return false
        if (loginId != other.loginId) return false
        if (password != other.password) return false
        if (email != other.email) return false
        if (firstName != other.firstName) return false
        if (lastName != other.lastName) return false
        if (birthDateMs != other.birthDateMs) return false
        if (gender != other.gender) return false
        if (avatarPath != other.avatarPath) return false
        if (weight != other.weight) return false
        if (height != other.height) return false
        if (agbAccepted != other.agbAccepted) return false
        if (connectedUserId != other.connectedUserId) return false
        if (connectedUserToken != other.connectedUserToken) return false
        // countryCode is checked last here but is written as slot 13 in the parcel; the order of
        // checks does not affect the result.
        if (countryCode != other.countryCode) return false

        return true
    }

    /**
     * Folds the same fields that equals compares with the usual multiply-by-31 step, so equal
     * objects always hash alike; a null field adds 0, and Int overflow just wraps.
     */
    override fun hashCode(): Int {
        var result = isRegistration.hashCode()
        result = 31 * result + loginId.hashCode()
        result = 31 * result + (password?.hashCode() ?: 0)
        result = 31 * result + (email?.hashCode() ?: 0)
        result = 31 * result + (firstName?.hashCode() ?: 0)
        result = 31 * result + (lastName?.hashCode() ?: 0)
        result = 31 * result + (birthDateMs?.hashCode() ?: 0)
        result = 31 * result + (gender?.hashCode() ?: 0)
        result = 31 * result + (avatarPath?.hashCode() ?: 0)
        result = 31 * result + (weight?.hashCode() ?: 0)
        result = 31 * result + (height?.hashCode() ?: 0)
        result = 31 * result + (agbAccepted?.hashCode() ?: 0)
        // An Int is added as its own value: connectedUserId 7 adds 7, and null adds 0.
        result = 31 * result + (connectedUserId ?: 0)
        result = 31 * result + (connectedUserToken?.hashCode() ?: 0)
        result = 31 * result + (countryCode?.hashCode() ?: 0)
        return result
    }

    /**
     * Nullable non-string values are written as a presence int, 1 followed by the value, or just
     * 0. That lets Creator know whether a value follows before it reads one.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeInt(if (isRegistration) 1 else 0) //1
        writeString(loginId) //2
        // also returns the non-null password, so the elvis branch writes 0 only when password is
        // null.
        password?.also { it ->
            writeInt(1); it.writeToParcel(out, flags) //3
        } ?: writeInt(0)
        writeString(email) //4
        writeString(firstName) //5
        writeString(lastName) //6
        birthDateMs?.also { it ->
            writeInt(1); writeLong(it) //7
        } ?: writeInt(0)
        // Gender is stored by its constant name and rebuilt with Gender.valueOf, so the name read
        // back must match an existing constant.
        gender?.also { it ->
            writeInt(1); writeString(it.name) //8
        } ?: writeInt(0)
        writeString(avatarPath) //9
        weight?.also { it ->
            writeInt(1); writeFloat(it) //10
        } ?: writeInt(0)
        height?.also { it ->
            writeInt(1); writeFloat(it) //11
        } ?: writeInt(0)
        // Two ints give three states: 0 means null, and 1 is followed by 1 for true or 0 for
        // false.
        agbAccepted?.also { it ->
            writeInt(1)
            writeInt(if (it) 1 else 0) //12
        } ?: writeInt(0)
        // Strings need no presence flag, because writeString accepts null and readString returns
        // it.
        writeString(countryCode) //13
        connectedUserId?.also { it ->
            writeInt(1);writeInt(it) //14
        } ?: writeInt(0)
        writeString(connectedUserToken) //15
        writeString(googleAuthCode) //16
        writeString(googleClientId) //17
        writeInt(if (preventAvatarUpload) 1 else 0) //18
        // The validator travels with the data as a Serializable and comes back through
        // readSerializable and a cast in Creator.
        writeSerializable(validator)//19
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int = 0


    /**
     * Reads each slot in the order writeToParcel wrote it. Reordering either side shifts every
     * later value.
     */
    class Creator : Parcelable.Creator<LoginRegistrationData> {
        override fun createFromParcel(parcel: Parcel): LoginRegistrationData {
            // The arguments are positional, so read order must also match the constructor's
            // parameter order, which here follows slots 1 to 18 and then the validator.
            return LoginRegistrationData(
                    parcel.readInt() != 0, //1
                    parcel.readString(), //2
                    if (parcel.readInt() == 0) null else Password.CREATOR.createFromParcel(parcel), //3
                    parcel.readString(), //4
                    parcel.readString(), //5
                    parcel.readString(), //6
                    if (parcel.readInt() == 0) null else parcel.readLong(), //7
                    if (parcel.readInt() == 0) null else Gender.valueOf(parcel.readString()), //8
                    parcel.readString(), //9
                    if (parcel.readInt() == 0) null else parcel.readFloat(), //10
                    if (parcel.readInt() == 0) null else parcel.readFloat(), //11
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0, //12
                    parcel.readString(), //13
                    if (parcel.readInt() == 0) null else parcel.readInt(), //14
                    parcel.readString(), //15
                    parcel.readString(), //16
                    parcel.readString(), //17
                    parcel.readInt() != 0, //18
                    parcel.readSerializable() as LoginRegistrationValidator
            )
        }

        override fun newArray(size: Int): Array<LoginRegistrationData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LoginRegistrationData> = Creator()
    }


}
