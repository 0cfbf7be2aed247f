package com.smart.core.cloudnewyear;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Checks resident identity card numbers for the sign-up form.
 */
public class IDUtils {

    /**
     * Weights of the first 17 digits in the check-digit sum of an 18-digit number.
     */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /**
     * Check character for each value of the weighted sum modulo 11.
     */
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    private IDUtils() {
    }

    /**
     * True for an 18-digit number (the last character may be X or x) whose birth date is a real,
     * past date and whose check character matches, or for an old 15-digit number with a valid
     * birth date. Anything else, including null or empty text, is false.
     */
    public static boolean isIDNumber(String idNumber) {
        if (idNumber == null) {
            return false;
        }
        String id = idNumber.trim().toUpperCase();
        if (id.length() == 18) {
            if (!id.substring(0, 17).matches("\\d{17}") || !id.substring(17).matches("[0-9X]")) {
                return false;
            }
            if (!isBirthDate(id.substring(6, 14))) {
                return false;
            }
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (id.charAt(i) - '0') * WEIGHTS[i];
            }
            return CHECK_CODES[sum % 11] == id.charAt(17);
        } else if (id.length() == 15) {
            if (!id.matches("\\d{15}")) {
                return false;
            }
            // Old numbers carry a two-digit year of the 1900s.
            return isBirthDate("19" + id.substring(6, 12));
        }
        return false;
    }

    /**
     * yyyyMMdd that parses strictly, lies after 1900 and not in the future.
     */
    private static boolean isBirthDate(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        format.setLenient(false);
        try {
            Date date = format.parse(yyyyMMdd);
            int year = Integer.parseInt(yyyyMMdd.substring(0, 4));
            return year >= 1900 && !date.after(new Date());
        } catch (ParseException | NumberFormatException e) {
            return false;
        }
    }
}
