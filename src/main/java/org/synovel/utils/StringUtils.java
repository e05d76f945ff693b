package org.synovel.utils;

/**
 * <p> Helper methods on strings. </p>
 */
public class StringUtils {

    /**
     * Static helpers only; the class cannot be instantiated.
     */
    private StringUtils() {
    }

    /**
     * Lowers only the first character: "Price" gives "price". Null gives null and "" gives "".
     */
    public static String toLowerCaseFirstLetter(String s) {
        if (s == null || s.isEmpty()) {
            return s;
        }
        return Character.toLowerCase(s.charAt(0)) + s.substring(1);
    }
}
