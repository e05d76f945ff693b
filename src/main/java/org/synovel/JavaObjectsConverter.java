package org.synovel;

import org.synovel.json.JsonConverter;
import org.synovel.xml.XMLConverter;

/**
 * <p> Class used to convert Java Objects (POJO) in xml or json String. </p>
 */
public class JavaObjectsConverter {

    /**
     * Output formats accepted by convert; each one maps to a single Converter implementation.
     */
    public enum Format {

        XML,
        JSON
    };

    /**
     * A new converter is built for each call, so state such as a JSON root element never carries
     * over between calls.
     */
    public static String convert(Object object, Format format) {
        Converter converter = null;
        switch (format) {
            case XML:
                converter = new XMLConverter();
                break;
            case JSON:
                converter = new JsonConverter();
                break;
            // Unreachable with the current constants; any format added later falls back to JSON.
            default:
                converter = new JsonConverter();
        }
        return converter.convert(object);
    }

    /**
     * <p> Convert the <code>object</code> to Extensible Markup Language (XML).
     *
     * @param object the java object to convert
     * @return a String containing the xml of the java object
     */
    public static String toXML(Object object) {
        return convert(object, Format.XML);
    }

    /**
     * <p> Convert the <code>object</code> to JSON (Java Script Object Notation).
     *
     * @param object the java object to convert
     * @return a String containing the json of the java object
     */
    public static String toJson(Object object) {
        return convert(object, Format.JSON);
    }

}
