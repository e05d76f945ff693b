/*
 * Common contract for the converters: one method renders any object as text.
 */
package org.synovel;

public interface Converter {

    String convert(Object object);
}
