package org.synovel.utils;

import java.util.Collection;

/**
 * <p> Helper methods on collections. </p>
 */
public class CollectionsUtils {

    /**
     * Static helpers only; the class cannot be instantiated.
     */
    private CollectionsUtils() {
    }

    /**
     * Joins the elements in iteration order with the separator; a null element gives the text
     * null. A null or empty collection gives "".
     */
    public static String join(Collection<?> collection, String separator) {
        return collection == null ? "" : ArraysUtils.join(collection.toArray(), separator);
    }
}
