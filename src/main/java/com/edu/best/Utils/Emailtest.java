/*
 * Static regular-expression checks on form input; each one returns false for null.
 */
package com.edu.best.Utils;

import java.util.regex.Pattern;

/**
 * Input format checks for phone numbers, passwords and ID card numbers.
 */
public class Emailtest {
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    // At least one upper-case letter, one lower-case letter and one digit, and nothing else.
    private static final Pattern PASSWORD = Pattern.compile("^(?=.*[A-Z])(?=.*[a-z])(?=.*\\d)[A-Za-z\\d]+$");
    /**
     * Checks only the shape: six region digits not starting with 0, a year from 1800 to 2099,
     * month 01-12, day 01-31 whatever the month, three digits, then a digit or X/x.
     */
    private static final Pattern ID_NUMBER = Pattern.compile("^[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[\\dXx]$");
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECK_CODES = "10X98765432";

    /**
     * Mainland mobile number: 11 digits starting with 13-19.
     */
    public static boolean checkphone(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    public static boolean checkPassWord(String password) {
        // An empty string fails, because each lookahead needs at least one character.
        return password != null && PASSWORD.matcher(password).matches();
    }

    /**
     * 18-character resident ID: region, birth date, sequence and the ISO 7064 MOD 11-2 check character.
     */
    public static boolean isIDNumber(String id) {
        if (id == null || !ID_NUMBER.matcher(id).matches()) {
            return false;
        }
        int sum = 0;
        // The regex has already shown that the first 17 characters are digits, so each char - '0'
        // lies in 0-9 and is weighted in turn.
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        // The remainder, 0 to 10, picks the expected check character; for example, remainder 2
        // expects X. A lower-case x passes through toUpperCase.
        return Character.toUpperCase(id.charAt(17)) == ID_CHECK_CODES.charAt(sum % 11);
    }
}
