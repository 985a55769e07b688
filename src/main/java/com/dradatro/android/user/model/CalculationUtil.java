package com.dradatro.android.user.model;

import com.dradatro.android.user.User;

import java.util.Calendar;

public class CalculationUtil {
    // basal metabolic rate from height, weight, age and gender
    public static float calculateBmr(User user) {
        float ft = user.height.getValue();
        float lbs = user.weight.getValue();
        // age of this user
        int age = getAge((user.birthdate.getValue()));
        // constants like male/female factor, etc.
        float[] constants = user.gender.getValue().equalsIgnoreCase("M") ?
                UserConstants.coefficientsA : UserConstants.coefficientsB;
        // Any gender other than "M" in either case takes the female constants; both arrays need at
        // least four entries, and the height term is multiplied by 100 before its factor.
        return constants[0] + (lbs * constants[1]) + (ft * 100 * constants[2]) - (age * constants[3]);
    }

    // return the age of the given birthday
    public static int getAge(Calendar dob) {
        // Counts whole years: one is taken off until this year's birth month and day is reached,
        // so someone born on 15 June 1990 is 29 on 14 June 2020 and 30 on 15 June.
        Calendar today = Calendar.getInstance();
        int curYear = today.get(Calendar.YEAR);
        int dobYear = dob.get(Calendar.YEAR);
        int age = curYear - dobYear; // this is the number of years since dob
        if (today.get(Calendar.MONTH) < dob
                .get(Calendar.MONTH)) { // we havent reached the month of the dob
            age--;
        } else if (today.get(Calendar.MONTH) == dob.get(Calendar.MONTH)
                && today.get(Calendar.DATE) < dob
                .get(Calendar.DATE)) { // it's the month but not the right date
            age--;
        }
        return age;
    }
}
