package org.synovel.utils;

/**
 * <p> Helper methods on arrays. </p>
 */
public class ArraysUtils {

    /**
     * Static helpers only; the class cannot be instantiated.
     */
    private ArraysUtils() {
    }

    /**
     * Joins String.valueOf of each element with the separator, without brackets. A null or empty
     * array gives "".
     */
    public static String join(Object[] array, String separator) {
        StringBuilder sb = new StringBuilder();
        if (array != null) {
            for (int i = 0; i < array.length; i++) {
                if (i > 0) {
                    sb.append(separator);
                }
                sb.append(String.valueOf(array[i]));
            }
        }
        return sb.toString();
    }
}
