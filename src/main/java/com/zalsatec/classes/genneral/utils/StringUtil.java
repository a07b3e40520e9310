/*
 * String checks and lenient parsing for server data, where a missing value may arrive as null, ""
 * or the text "null". Every method here treats those three alike.
 */
package com.zalsatec.classes.genneral.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class StringUtil {

    /**
     * Mainland mobile numbers: 11 digits starting with 1 and a second digit from 3 to 9.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * ASCII and CJK punctuation.
     */
    private static final Pattern PUNCTUATION = Pattern.compile("[\\p{P}\\p{S}]+");

    private StringUtil() {
    }

    /**
     * Null, "" and the text "null" (what JSONObject.optString gives for a JSON null) count as
     * empty.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0 || "null".equals(str);
    }

    /**
     * The number in str, or 0 when str is empty or not a number.
     */
    public static float parseFloat(String str) {
        if (isEmpty(str)) {
            return 0;
        }
        try {
            // The text is trimmed first, so " 2.5 " gives 2.5. Float.parseFloat also takes forms
            // such as "1e3" and "NaN".
            return Float.parseFloat(str.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The integer in str, or 0 when str is empty or not an integer ("12.5" gives 0).
     */
    public static int parseInt(String str) {
        if (isEmpty(str)) {
            return 0;
        }
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean isMobileNO(String mobile) {
        // The whole string must match, so "+8613812345678" or a number with spaces is rejected.
        return !isEmpty(mobile) && MOBILE.matcher(mobile).matches();
    }

    /**
     * Whether str is made of punctuation or symbol characters only, e.g. "," or "@".
     */
    public static boolean punctuationFormat(String str) {
        // \p{P} and \p{S} are Unicode categories, so "，" and "￥" count as well. A space is
        // neither, so ", " gives false.
        return !isEmpty(str) && PUNCTUATION.matcher(str).matches();
    }

    /**
     * Splits a comma-separated string such as "a.jpg,b.jpg" into its non-empty parts; an empty
     * string gives an empty list.
     */
    public static List<String> StringToList(String str) {
        List<String> list = new ArrayList<>();
        if (isEmpty(str)) {
            return list;
        }
        // Parts are trimmed and blank ones dropped: " a.jpg, ,b.jpg" gives [a.jpg, b.jpg].
        for (String s : str.split(",")) {
            if (s.trim().length() > 0) {
                list.add(s.trim());
            }
        }
        return list;
    }
}
