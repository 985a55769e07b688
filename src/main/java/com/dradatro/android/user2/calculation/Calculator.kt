package com.dradatro.android.user2.calculation

import com.dradatro.android.constants.Gender
import java.util.Calendar

internal object Calculator {
    /**
     * Calculates the age at the date given by [now] for the given date of birth.
     */
    fun calculateAge(dateOfBirth: Calendar, now: Calendar): Int {
        // Counts calendar years, then subtracts one below if this year's birthday has not come
        // yet.
        var age = now[Calendar.YEAR] - dateOfBirth[Calendar.YEAR]
        if (now[Calendar.MONTH] < dateOfBirth[Calendar.MONTH]) {
            age--
        } else if (now[Calendar.MONTH] == dateOfBirth[Calendar.MONTH]) {
            // For example, born 10 May 1990 and now 9 May 2020: 30 years minus one gives 29.
            if (now[Calendar.DAY_OF_MONTH] < dateOfBirth[Calendar.DAY_OF_MONTH]) {
                age--
            }

            // A birthday on February 29th counts from February 28th in non-leap years
            val isActualLeapYear = now.getActualMaximum(Calendar.DAY_OF_YEAR) > 365
            // Month 1 is February, since Calendar months start at zero. On 28 February of a common
            // year, this undoes the decrement above.
            if (dateOfBirth[Calendar.MONTH] == 1 && dateOfBirth[Calendar.DAY_OF_MONTH] == 29 && !isActualLeapYear
                && now[Calendar.DAY_OF_MONTH] == 28
            ) {
                age++
            }
        }

        return age
    }

    /**
     * The following constants are used to calculate the BMR:
     * First number is the base BMR; the second number is multiplied by the weight in kg; the third number
     * is multiplied by the height in cm (the height is passed in m); the last number is multiplied by the age in years.
     */
    fun calculateBasalMetabolicRate(height: Float, weight: Float, age: Int, gender: Gender): Float {
        val constants = when (gender) {
            Gender.MALE -> floatArrayOf(66.473f, 13.751f, 5.0033f, 6.755f)
            Gender.FEMALE -> floatArrayOf(655.0955f, 9.5634f, 1.8496f, 4.6756f)
            // PREFER_NOT_TO_SAY uses the same constants as MALE.
            Gender.PREFER_NOT_TO_SAY -> floatArrayOf(66.473f, 13.751f, 5.0033f, 6.755f)
        }

        // For example, a male, 1.80 m, 80 kg, aged 30: 66.473 + 1100.08 + 900.594 - 202.65 =
        // 1864.497.
        return constants[0] + constants[1] * weight + constants[2] * height * 100 - constants[3] * age
    }
}
